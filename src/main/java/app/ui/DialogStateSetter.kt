/*
 * Sets one piece of Compose state to a value chosen by kind, so a single class can serve as many
 * click and dismiss callbacks. Some kinds also log an analytics event, but only when analytics is
 * enabled and its instance exists. The state is typed Any?, so each caller must pair a kind with
 * state of the matching type.
 */
package app.ui

import android.os.Bundle
import androidx.compose.runtime.MutableState
import app.analytics.AnalyticsHelper

class DialogStateSetter(
    val state: MutableState<Any?>,
    val kind: Int,
) : Function0<Unit> {

    override fun invoke() {
        when (this.kind) {
            0 -> this.state.value = false
            1 -> this.state.value = true
            2 -> this.state.value = false
            3 -> this.state.value = null
            4 -> this.state.value = true
            5 -> this.state.value = true
            6 -> this.state.value = false
            7 -> this.state.value = false
            8, 9 -> this.state.value = true
            // Kinds 10 and 11 store a direction index, 0 for forward and 1 for backward, and log
            // which direction button was clicked.
            10 -> {
                this.state.value = 0
                if (AnalyticsHelper.isEnabled) {
                    val bundle = Bundle()
                    bundle.putString("button_name", "line_details_direction_forward")
                    AnalyticsHelper.firebaseAnalytics?.logEvent("button_click", bundle)
                }
            }
            11 -> {
                this.state.value = 1
                if (AnalyticsHelper.isEnabled) {
                    val bundle = Bundle()
                    bundle.putString("button_name", "line_details_direction_backward")
                    AnalyticsHelper.firebaseAnalytics?.logEvent("button_click", bundle)
                }
            }
            12 -> {
                this.state.value = true
                if (AnalyticsHelper.isEnabled) {
                    AnalyticsHelper.firebaseAnalytics?.logEvent("filter_dialog_opened", Bundle())
                }
            }
            13 -> {
                this.state.value = false
                if (AnalyticsHelper.isEnabled) {
                    AnalyticsHelper.firebaseAnalytics?.logEvent("filter_dialog_dismissed", Bundle())
                }
            }
            14 -> this.state.value = false
            // Clearing the search logs the click before emptying the query.
            15 -> {
                if (AnalyticsHelper.isEnabled) {
                    val bundle = Bundle()
                    bundle.putString("button_name", "clear_search")
                    AnalyticsHelper.firebaseAnalytics?.logEvent("button_click", bundle)
                }
                this.state.value = ""
            }
            16 -> this.state.value = null
            else -> {
                this.state.value = !(this.state.value as Boolean)
            }
        }
    }
}
