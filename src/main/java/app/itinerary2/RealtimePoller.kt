package app.itinerary2

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class RealtimePoller(
    private val repository: TransitViewModel
) {
    suspend fun run() {
        while (true) {
            // The loop does not wait for the refresh, so a refresh slower than 15 s overlaps the
            // next one.
            repository.viewModelScope.launch {
                RealtimeRefresher(repository).run()
            }
            // The 15 s delay also ends the loop when the coroutine is cancelled.
            delay(15000)

        }
    }
}
