package app.itinerary

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

internal class RefreshLoop(private val viewModel: StopDetailViewModel) {
    // Launches a refresh every 20 seconds until the scope ends or the flag is cleared
    suspend fun run(scope: CoroutineScope) {
        while (scope.isActive) {
            // The flag is checked once per 20 s cycle, so clearing it stops the loop within one
            // delay.
            if (!viewModel.isPolling) break
            // The fetch runs in viewModelScope, not the given scope, and the loop does not wait
            // for it to finish.
            viewModel.viewModelScope.launch { viewModel.fetchSchedules() }
            delay(20000)
        }
    }
}
