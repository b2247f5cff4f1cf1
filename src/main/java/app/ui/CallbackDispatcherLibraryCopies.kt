// The library callbacks that R8 had merged into CallbackDispatcher (Compose text selection,
// colour-space functions, Firebase and data-transport internals), kept as the first commit has
// them. They are copies of library internals: this file stays out of the build (pom.xml), and the
// app's own part, the notification-permission result callback, is app/ui/CallbackDispatcher.kt.
package app.ui

import android.content.Context
import android.os.Bundle
import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.SuccessContinuation
import com.google.android.gms.tasks.Task
import com.google.firebase.FirebaseCommonRegistrar
import com.google.firebase.crashlytics.internal.model.CrashlyticsReport
import com.google.firebase.crashlytics.internal.send.DataTransportCrashlyticsReportSender
import com.google.firebase.messaging.FcmBroadcastProcessor
import com.google.firebase.messaging.reporting.MessagingClientEventExtension
import com.google.firebase.platforminfo.LibraryVersionComponent
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.internal.ConfigContainer
import com.google.firebase.remoteconfig.internal.ConfigFetchHandler
import androidx.activity.result.b_2
import B.p0_2
import H0.N_2
import androidx.compose.foundation.text.selection.K_2
import androidx.compose.foundation.text.selection.m_2
import androidx.compose.foundation.text.selection.l_2
import androidx.compose.foundation.text.selection.n_2
import androidx.compose.foundation.text.selection.q_2
import androidx.compose.foundation.text.selection.o_2
import f1.a_2
import X1.e_2
import app.util.AnalyticsHelper

/**
 * Most overrides switch on kind to pick which library call to forward to, and kinds not named in a
 * method fall to its else branch; b, c and d ignore kind.
 */
class CallbackDispatcher(
    val kind: Int,
) : b_2, N_2, o_2, a_2, X1.h_2, LibraryVersionComponent.VersionExtractor<Any>, e_2, Continuation<Any, Any>,
    SuccessContinuation<Any, Any>, h0.h_2 {

    /**
     * Kinds 2, 3 and 4 return at once; any other kind updates the previous value in k.c, moving
     * one of its two ends.
     */
    override fun a(k: K_2): m_2 {
        when (this.kind) {
            2 -> {
                val state = k.d as H0.n_2
                return m_2(state.a(state.b), state.a(state.c), state.e() == 1)
            }
            3 -> return q_2.f(k, n_2.c)
            4 -> return q_2.f(k, n_2.b)
        }
        // With nothing in k.c, the result is the same as for kind 3.
        val previousSelection = k.c as m_2? ?: return q_2.f(k, n_2.c)
        val state = k.d as H0.n_2
        val forward = k.b
        val fixedNode = previousSelection.b
        val movingNode = previousSelection.a
        val targetNode: l_2
        val replacedNode: l_2
        val nextMovingNode: l_2
        val nextFixedNode: l_2

        // Step 1: Move the anchor of the dragged handle
        if (forward) {
            targetNode = q_2.j(k, state, movingNode)
            nextMovingNode = targetNode
            nextFixedNode = fixedNode
            replacedNode = movingNode
        } else {
            targetNode = q_2.j(k, state, fixedNode)
            nextMovingNode = movingNode
            nextFixedNode = targetNode
            replacedNode = fixedNode
        }

        // Compared with equals; when the recomputed end is unchanged, previousSelection is
        // returned as is and no new value is built.
        if (targetNode != replacedNode) {
            // True when state.e() is 1, or when it is 3 and the moving end's b exceeds the fixed
            // end's.
            val adjustFirst = state.e() == 1 || (state.e() == 3 && nextMovingNode.b > nextFixedNode.b)
            var selection = m_2(nextMovingNode, nextFixedNode, adjustFirst)

            // Step 2: A collapsed selection is widened to at least one character
            val start = selection.a
            val end = selection.b
            // With both ends sharing c, the selection counts as collapsed when their b match;
            // otherwise only when one end sits at b 0 and the other at the text's full length, the
            // crossed flag choosing which end is checked for 0.
            val isAtBoundary = if (start.c == end.c) {
                start.b == end.b
            } else {
                val crossed = selection.c
                if ((if (crossed) start else end).b == 0) {
                    (state.e as C0.H).a.a.a.length == (if (crossed) end else start).b
                } else {
                    false
                }
            }

            if (isAtBoundary) {
                val text = (state.e as C0.H).a.a.a
                val boundaryNode = k.c as m_2?

                if (boundaryNode != null && text.isNotEmpty()) {
                    val length = text.length
                    val boundaryPos = state.b

                    // At 0 the offset comes from p0_2.o and at the text's length from p0_2.r; in
                    // between, r is used when exactly one of forward and crossed is true, so
                    // forward with crossed false uses r.
                    if (boundaryPos == 0) {
                        val offset = p0_2.o(0, text)
                        // Only the end being moved is replaced; c becomes true going forward at 0
                        // and false going back, the reverse at the text's end, and in between
                        // boundaryNode's c is kept.
                        selection = if (forward) {
                            selection.copy(a = q_2.l(selection.a, state, offset), c = true)
                        } else {
                            selection.copy(b = q_2.l(selection.b, state, offset), c = false)
                        }
                    } else if (boundaryPos == length) {
                        val offset = p0_2.r(length, text)
                        selection = if (forward) {
                            selection.copy(a = q_2.l(selection.a, state, offset), c = false)
                        } else {
                            selection.copy(b = q_2.l(selection.b, state, offset), c = true)
                        }
                    } else {
                        val crossed = boundaryNode.c
                        val boundary = if (forward xor crossed) {
                            p0_2.r(boundaryPos, text)
                        } else {
                            p0_2.o(boundaryPos, text)
                        }

                        selection = if (forward) {
                            selection.copy(a = q_2.l(selection.a, state, boundary), c = crossed)
                        } else {
                            selection.copy(b = q_2.l(selection.b, state, boundary), c = crossed)
                        }
                    }
                }
            }
            return selection
        }
        return previousSelection
    }

    /**
     * Kind 12 goes to the Crashlytics sender; every other kind expects a
     * MessagingClientEventExtension, and any other object throws ClassCastException.
     */
    override fun apply(obj: Any): Any =
        when (this.kind) {
            12 -> DataTransportCrashlyticsReportSender.a(obj as CrashlyticsReport)
            else -> {
                    (obj as MessagingClientEventExtension).toByteArray()
            }
        }

    /**
     * true logs the granted event and false the denied one, each only while analytics is enabled
     * and its instance is set.
     */
    override fun b(obj: Any) {
        if (obj as Boolean) {
            if (AnalyticsHelper.isEnabled) {
                AnalyticsHelper.firebaseAnalytics?.logEvent("notification_permission_granted", Bundle())
            }
        } else if (AnalyticsHelper.isEnabled) {
            AnalyticsHelper.firebaseAnalytics?.logEvent("notification_permission_denied", Bundle())
        }
    }

    override fun c(exception: Exception) { }

    override fun d(state: C0.f_2): H0.L_2 = H0.L_2(state, H0.v_2.a)


    /**
     * abs and copySign keep the sign of negative input, so pow never sees a negative base; kinds
     * other than 19 and 20 return v unchanged.
     */
    override fun e(v: Double): Double =
        when (this.kind) {
            // sRGB transfer: linear -> encoded
            19 -> {
                var abs = kotlin.math.abs(v)
                val divisor: Double
                // Above the threshold the power branch runs: 0.214 gives 0.214^(1/2.4) ≈ 0.526,
                // minus 0.0521 is 0.474, over 0.948 about 0.5.
                if (abs >= 0.0031308049535603718) {
                    abs = Math.pow(abs, 0.4166666666666667) - 0.05213270142180095
                    divisor = 0.9478672985781991
                } else {
                    divisor = 0.07739938080495357
                }
                Math.copySign(abs / divisor, v)
            }
            // sRGB transfer: encoded -> linear
            20 -> {
                val abs = kotlin.math.abs(v)
                val mapped = if (abs >= 0.04045) {
                    // The inverse of kind 19: 0.5 gives (0.474 + 0.0521)^2.4 ≈ 0.214, and 0.002,
                    // under 0.04045, only scales to about 0.000155.
                    Math.pow(0.9478672985781991 * abs + 0.05213270142180095, 2.4)
                } else {
                    abs * 0.07739938080495357
                }
                Math.copySign(mapped, v)
            }
            else -> v
        }

    /**
     * Kinds 8, 9 and 10 call c, b and d; every other kind calls a, each casting obj to Context.
     */
    override fun extract(obj: Any): String =
        when (this.kind) {
            8 -> FirebaseCommonRegistrar.c(obj as Context)
            9 -> FirebaseCommonRegistrar.b(obj as Context)
            10 -> FirebaseCommonRegistrar.d(obj as Context)
            else -> {
                FirebaseCommonRegistrar.a(obj as Context)
            }
        }

    /**
     * The SuccessContinuation overload: kind 16 takes a ConfigContainer, and 17 and every other
     * kind a FetchResponse, passed to e or f.
     */
    override fun then(obj: Any?): Task<Any> =
        when (this.kind) {
            16 -> FirebaseRemoteConfig.c(obj as ConfigContainer)
            17 -> FirebaseRemoteConfig.e(obj as ConfigFetchHandler.FetchResponse)
            else -> {
                FirebaseRemoteConfig.f(obj as ConfigFetchHandler.FetchResponse)
            }
        }

    /**
     * The Continuation overload, given the finished task: kind 13 calls d, every other kind c.
     */
    override fun then(task: Task<Any>): Any? =
        when (this.kind) {
            13 -> FcmBroadcastProcessor.d(task)
            else -> {
                FcmBroadcastProcessor.c(task)
            }
        }

}
