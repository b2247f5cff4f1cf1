/*
 * Runs LineViewModel's polling loop: one immediate refreshStops call, then one every 20 seconds
 * until the scope is cancelled or isPolling turns false.
 */
package app.itinerary

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive

// Refreshes the line stops every 20 seconds while polling is enabled.
class PollingCoroutine(
    private val lineViewModel: LineViewModel
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        lineViewModel.refreshStops()
        while (scope.isActive && lineViewModel.isPolling) {
            delay(20000L)
            // Checked again after the wait, so switching polling off during the delay skips that
            // refresh.
            if (lineViewModel.isPolling) {
                lineViewModel.refreshStops()
            }
        }
    }
}
