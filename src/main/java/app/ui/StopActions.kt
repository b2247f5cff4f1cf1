/*
 * Puts two click actions behind one Function0, chosen by which constructor ran: closing the
 * current stop, or toggling a stop's favorite status. Both constructors fill the same three fields
 * but give them different roles, and mode records which layout invoke should read back.
 */
package app.ui

import android.os.Bundle
import androidx.compose.runtime.MutableState
import androidx.lifecycle.viewModelScope
import app.analytics.AnalyticsHelper
import app.itinerary.StopsViewModel
import app.itinerary.ToggleFavoriteStop
import fr.gallalix.horairestrammontpellier.data.Stop
import kotlinx.coroutines.launch

internal class StopActions : Function0<Unit> {
    /**
     * Set by the constructor and never changed afterward; any value other than 0 runs the favorite
     * branch.
     */
    private val mode: Int
    private val state: MutableState<Any?>
    private val first: Any?
    private val second: Any?

    constructor(currentStop: MutableState<Any?>, fromLineDetails: MutableState<Any?>, selectedTab: MutableState<Any?>) {
        mode = 0
        state = currentStop
        first = fromLineDetails
        second = selectedTab
    }

    override fun invoke() {
        when (mode) {
            0 -> {
                val currentStop = state
                val fromLineDetails = first as MutableState<Any?>
                val selectedTab = second as MutableState<Any?>
                currentStop.value = null
                // Compares against true, so a null or false value leaves the selected tab
                // unchanged.
                if (fromLineDetails.value == true) {
                    selectedTab.value = 0
                }
            }
            else -> {
                val stop = first as Stop
                val viewModel = second as StopsViewModel
                val isFavorite = state
                // The label is read before the toggle runs, so true logs "remove" and false logs
                // "add"; a null state fails the cast.
                val actionType = if (isFavorite.value as Boolean) "remove" else "add"
                if (AnalyticsHelper.isEnabled) {
                    val bundle = Bundle().apply {
                        putString("stop_id", stop.logicalStop)
                        putString("stop_name", stop.name)
                        putString("action", actionType)
                    }
                    AnalyticsHelper.firebaseAnalytics?.logEvent("favorite_action", bundle)
                }
                // The toggle runs in viewModelScope, so it is cancelled when the view model is
                // cleared; this action does not write isFavorite itself.
                viewModel.viewModelScope.launch { ToggleFavoriteStop(viewModel, stop).run() }
            }
        }
    }

    constructor(stop: Stop, viewModel: StopsViewModel, isFavorite: MutableState<Any?>) {
        mode = 1
        first = stop
        second = viewModel
        state = isFavorite
    }
}
