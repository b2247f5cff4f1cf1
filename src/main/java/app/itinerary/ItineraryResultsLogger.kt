/*
 * Reads the current results, error flag and endpoints from the four Compose states and, only when
 * analytics is enabled, sends them together as a single itinerary_results event.
 */
package app.itinerary

import android.os.Bundle
import androidx.compose.runtime.State
import app.analytics.AnalyticsHelper
import fr.gallalix.horairestrammontpellier.model.ItineraryResponse

class ItineraryResultsLogger(
    private val resultsFlow: State<List<ItineraryResponse>>,
    private val errorFlow: State<Boolean>,
    private val fromFlow: State<String>,
    private val toFlow: State<String>
) {
    fun log() {
        // Every value is read before the analytics check, so one call samples all the states
        // together; an empty result list gives has_results false and result_count 0.
        val hasResults = resultsFlow.value.isNotEmpty()
        val hasError = errorFlow.value
        val count = resultsFlow.value.size
        val from = fromFlow.value
        val to = toFlow.value

        if (AnalyticsHelper.isEnabled) {
            val params = Bundle().apply {
                putBoolean("has_results", hasResults)
                putBoolean("has_error", hasError)
                putInt("result_count", count)
                putString("from", from)
                putString("to", to)
            }
            AnalyticsHelper.firebaseAnalytics?.logEvent("itinerary_results", params)
        }
    }
}
