/*
 * Builds one layout node from a modifier made of e0_2.b and a background from g0.r_2.b, with 0.2f
 * and [color], and alignment a0.b_2.e, then places a single text call for [text] inside it. Every
 * step below runs in a fixed order on the same composer.
 */
package app.itinerary

import K.I4_2
import K.f5
import K.g5

/** Centered text over a translucent background of [color]. */
class CaptionTextLambda(
    val color: Long,
    val text: String
) : Function2<O.s_2, Int, Unit> {
    override fun invoke(composer: O.s_2, p1: Int) {
        // Nothing changed and the composer may skip this group
        if ((p1 and 0xb) == 2 && composer.B()) {
            composer.g()
        } else {
            val modifier = androidx.compose.foundation.a_2.a(androidx.compose.foundation.layout.e0_2.b,
                g0.r_2.b(0.2f, color), g0.L_2.a)
            val alignment = a0.b_2.e
            composer.h(733328855)
            val measurePolicy = androidx.compose.foundation.layout.o_2.c(alignment, false, composer)
            composer.h(-1323940314)
            val keyHash = composer.C()
            val locals = composer.s()
            val nodeFactory = v0.i_2.b
            val materializer = t0.m0_2.i(modifier)
            // A null from H() runs O.y_2.y() and then throws, so no node is made.
            if (composer.H() == null) {
                O.y_2.y()
                throw NullPointerException()
            }
            composer.A()
            if (composer.r()) {
                composer.p(nodeFactory)
            } else {
                composer.t()
            }
            O.y_2.I(composer, measurePolicy, v0.i_2.e)
            O.y_2.I(composer, locals, v0.i_2.d)
            val setKeyHash = v0.i_2.f
            // keyHash is passed on only when r() is true or the value from j() differs from it.
            if (composer.r() || composer.j() != keyHash) {
                androidx.privacysandbox.ads.adservices.java.internal.a_2.p(keyHash, composer, keyHash, setKeyHash)
            }
            androidx.privacysandbox.ads.adservices.java.internal.a_2.r(0, materializer, O.u1_2(composer), composer, 2058660585)
            // The style and text color come from composer lookups, not from constructor arguments.
            val style = (composer.i(g5.a) as f5).h
            val textColor = (composer.i(K.q0_2.a) as K.o0_2).q
            I4_2.b(text, null, textColor, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, style,
                composer, 0, 0, 65530)
            androidx.privacysandbox.ads.adservices.java.internal.a_2.s(composer)
        }
    }
}
