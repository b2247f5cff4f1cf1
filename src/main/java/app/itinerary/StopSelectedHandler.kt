/*
 * A click callback that logs a stop_selected analytics event with the stop's logical stop and name
 * when analytics is enabled. It then passes the stop on to onSelected.
 */
package app.itinerary

import android.os.Bundle
import app.analytics.AnalyticsHelper

class StopSelectedHandler(
    private val stop: fr.gallalix.horairestrammontpellier.data.Stop,
    private val onSelected: (fr.gallalix.horairestrammontpellier.data.Stop) -> Unit
) : () -> Unit {
    override fun invoke() {
        if (AnalyticsHelper.isEnabled) {
            val bundle = Bundle().apply {
                putString("stop_id", stop.logicalStop)
                putString("stop_name", stop.name)
            }
            // When the analytics instance is null, no event is sent, but onSelected below still
            // runs.
            AnalyticsHelper.firebaseAnalytics?.logEvent("stop_selected", bundle)
        }
        onSelected(stop)
    }
}
