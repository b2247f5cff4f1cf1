package app.itinerary

import android.os.Bundle
import androidx.compose.runtime.DisposableEffectResult
import androidx.lifecycle.viewModelScope
import app.analytics.AnalyticsHelper
import fr.gallalix.horairestrammontpellier.data.Line
import fr.gallalix.horairestrammontpellier.model.VehiclePosition
import kotlinx.coroutines.launch

/**
 * Kinds 0, 1 and 4 are DisposableEffect bodies that return a result. Kind 2 forwards a String to
 * the captured callback. Kind 3 is a predicate over map entries.
 */
class DisposableEffectLambda(val captured: Any?, val kind: Int) : Function1<Any?, Any?> {
    override fun invoke(p1: Any?): Any? {
        when (kind) {
            0 -> {
                val line = captured as Line
                // Each event checks `isEnabled` on its own. With a null `firebaseAnalytics`,
                // nothing is logged.
                if (AnalyticsHelper.isEnabled) {
                    AnalyticsHelper.firebaseAnalytics?.logEvent("screen_view", Bundle().apply {
                        putString("screen_name", "line_details_screen")
                        putString("screen_class", "line_details_screen")
                    })
                }
                if (AnalyticsHelper.isEnabled) {
                    AnalyticsHelper.firebaseAnalytics?.logEvent("line_selected", Bundle().apply {
                        putString("line_id", line.id.toString())
                        putString("line_name", line.longName)
                        putString("line_type", line.type)
                    })
                }
                // There is nothing to undo, so both events are logged once each time the effect is
                // entered.
                return object : DisposableEffectResult {
                    override fun dispose() = Unit
                }
            }
            1 -> {
                val viewModel = captured as LineViewModel
                viewModel.isPolling = true
                // The old job is cancelled before relaunching, so re-entering the effect never
                // leaves two polling jobs running. The loop is kept in pollingJob: refreshStops()
                // cancels refreshJob, the running load.
                viewModel.pollingJob?.cancel()
                viewModel.pollingJob = viewModel.viewModelScope.launch {
                    viewModel.restartPolling()
                }
                return object : DisposableEffectResult {
                    /**
                     * Polling stops when the effect leaves composition, and `isPolling` then reads
                     * false.
                     */
                    override fun dispose() {
                        viewModel.isPolling = false
                        viewModel.pollingJob?.cancel()
                    }
                }
            }
            2 -> {
                @Suppress("UNCHECKED_CAST")
                (captured as (String) -> Unit)(p1 as String)
                return Unit
            }
            3 -> {
                @Suppress("UNCHECKED_CAST")
                val filteredVehicles = captured as List<VehiclePosition>
                val (vehicleId, _) = p1 as Map.Entry<String, *>
                // Keeps only the entries whose vehicle is no longer in the filtered list
                return vehicleId !in filteredVehicles.map { it.vehicleId }
            }
            else -> {
                val vm = captured as StopDetailViewModel
                // The schedules refresh every 20 s while the stop details are shown.
                vm.isPolling = true
                vm.pollingJob?.cancel()
                vm.pollingJob = vm.viewModelScope.launch {
                    RefreshLoop(vm).run(this)
                }
                return object : DisposableEffectResult {
                    override fun dispose() {
                        vm.isPolling = false
                        vm.pollingJob?.cancel()
                    }
                }
            }
        }
    }
}
