/*
 * Loads every stop into a StopsViewModel, keeping one stop per name in alphabetical order, and
 * drives the view model's loading and error flows around the request. Failures are reported to
 * Crashlytics and leave an empty list.
 */
package app.itinerary

import com.google.firebase.crashlytics.FirebaseCrashlytics

class FetchAllStops(private val viewModel: StopsViewModel) {
    suspend fun run() {
        try {
            viewModel._isLoading.value = true
            viewModel._error.value = null
            val allStops = viewModel.tamService.getAllStops()
            val uniqueStops = allStops.groupBy { it.name }
                .map { (_, stops) -> stops.first() } // Take first stop of each name
                .sortedBy { it.name }
            viewModel._stops.value = uniqueStops
        } catch (e: Exception) {
            println("Failed to fetch stops: ${e.message}")
            e.printStackTrace()
            FirebaseCrashlytics.getInstance().apply {
                setCustomKey("action", "fetch_all_stops")
                recordException(e)
            }
            viewModel._error.value = "Unable to fetch stops"
            viewModel._stops.value = emptyList()
        } finally {
            // Cleared on success and on failure alike, so the loading flag cannot stay set after
            // run ends.
            viewModel._isLoading.value = false
        }
    }
}
