/*
 * Handles a back press by undoing the topmost layer of UI state, one layer per call, in a fixed
 * priority: traffic info, then the about screen, then the selected stop, then the selected line,
 * then a non-zero tab. Each branch returns after clearing its layer, so one press never closes
 * two.
 */
package app.ui

import android.os.Bundle
import androidx.compose.runtime.MutableState
import app.analytics.AnalyticsHelper
import fr.gallalix.horairestrammontpellier.data.Line
import fr.gallalix.horairestrammontpellier.data.Stop

class BackPressHandler(
    val showTrafficInfo: MutableState<Boolean>,
    val showAbout: MutableState<Boolean>,
    val currentStop: MutableState<Stop?>,
    val currentLine: MutableState<Line?>,
    val fromLineDetails: MutableState<Boolean>,
    val selectedTab: MutableState<Int>,
) : Function0<Unit> {

    override fun invoke() {
        if (this.showTrafficInfo.value) {
            this.showTrafficInfo.value = false
            if (AnalyticsHelper.isEnabled) {
                AnalyticsHelper.firebaseAnalytics?.logEvent("traffic_info_closed", Bundle())
            }
            return
        }
        if (this.showAbout.value) {
            this.showAbout.value = false
            return
        }
        if (this.currentStop.value != null) {
            this.currentStop.value = null
            return
        }
        if (this.currentLine.value != null) {
            this.currentLine.value = null
            // Clearing the line also resets fromLineDetails when it is set, and either way the
            // call ends here.
            if (this.fromLineDetails.value) {
                this.fromLineDetails.value = false
                return
            }
            return
        }
        if (this.selectedTab.value != 0) {
            this.selectedTab.value = 0
        }
    }
}
