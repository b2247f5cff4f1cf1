package app.itinerary2

import kotlinx.coroutines.delay

class RealtimePoller(
    private val repository: TransitViewModel
) {
    suspend fun run() {
        while (true) {
            // The loop waits for the refresh, so a slow one never overlaps the next.
            RealtimeRefresher(repository).run()
            // The 15 s delay also ends the loop when the coroutine is cancelled.
            delay(15000)

        }
    }
}
