/*
 * Builds a row from a modifier made with 12f and 6f and an arrangement made with 4f. The row puts
 * a 16f icon first when [icon] is true, then the [label] text. The icon tint, text color and style
 * are all read through the composer. The row node goes through a fixed order of steps: measure
 * policy, key hash and locals, create or reuse, set policy and locals, materialize, children, then
 * a_2.s.
 */
package app.itinerary

import K.I4_2
import K.f5
import K.g5
import K.j2_2

/** Row with an optional leading icon and a text [label]. */
class IconLabelLambda(
    val label: String,
    val icon: Boolean
) : Function2<O.s_2, Int, Unit> {
    override fun invoke(composer2: O.s_2, changed: Int) {
        // Nothing changed and the composer may skip this group
        if ((changed and 0xb) == 2 && composer2.B()) {
            composer2.g()
        } else {
            val baseModifier = a0.o_2.d
            val modifier = androidx.compose.foundation.layout.j_2.m(baseModifier, 12f, 6f)
            val arrangement = androidx.compose.foundation.layout.f_2(4f)
            val alignment = a0.b_2.k
            composer2.h(693286680)
            val measurePolicy = androidx.compose.foundation.layout.a0_2.a(arrangement, alignment, composer2)
            composer2.h(-1323940314)
            val keyHash = composer2.C()
            val locals = composer2.s()
            val nodeFactory = v0.i_2.b
            val materializer = t0.m0_2.i(modifier)
            // A null from H() runs O.y_2.y() and then throws before any node is made.
            if (composer2.H() == null) {
                O.y_2.y()
                throw NullPointerException()
            }
            composer2.A()
            if (composer2.r()) {
                composer2.p(nodeFactory)
            } else {
                composer2.t()
            }
            O.y_2.I(composer2, measurePolicy, v0.i_2.e)
            O.y_2.I(composer2, locals, v0.i_2.d)
            val setKeyHash = v0.i_2.f
            // keyHash is passed on only when r() is true or the value from j() differs from it.
            if (composer2.r() || composer2.j() != keyHash) {
                androidx.privacysandbox.ads.adservices.java.internal.a_2.p(keyHash, composer2, keyHash, setKeyHash)
            }
            androidx.privacysandbox.ads.adservices.java.internal.a_2.r(0, materializer, O.u1_2(composer2), composer2, 2058660585)
            // h(1085506050) here and F() after the if enclose the optional icon. Both calls run
            // whether or not [icon] is true.
            composer2.h(1085506050)
            if (icon) {
                // The 16f size is applied to baseModifier, not to the row's modifier. The tint is
                // field s of the looked-up color value, while the text below uses field q.
                j2_2.b(o0.c_2.z(), null, androidx.compose.foundation.layout.e0_2.j(baseModifier, 16f),
                    (composer2.i(K.q0_2.a) as K.o0_2).s, composer2, 432, 0)
            }
            composer2.F()
            val style = (composer2.i(g5.a) as f5).h
            val textColor = (composer2.i(K.q0_2.a) as K.o0_2).q
            I4_2.b(label, null, textColor, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, style,
                composer2, 0, 0, 65530)
            androidx.privacysandbox.ads.adservices.java.internal.a_2.s(composer2)
        }
    }
}
