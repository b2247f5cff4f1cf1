package app.ui

import androidx.compose.animation.AnimatedContent
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.togetherWith
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import fr.gallalix.horairestrammontpellier.MainActivity
import fr.gallalix.horairestrammontpellier.data.Line
import fr.gallalix.horairestrammontpellier.data.Stop
import fr.gallalix.horairestrammontpellier.network.TamService
import app.itinerary2.TransitViewModel

/**
 * Holds the navigation state shared between the scaffold and the screens. It passes those holders
 * on unchanged to each NavigationContent.
 */
class ScaffoldContent(
    private val selectedLine: MutableState<Line?>,
    private val selectedStop: MutableState<Stop?>,
    private val tabState: MutableState<Int>,
    private val trafficInfoEnabled: MutableState<Boolean>,
    private val searchState: LazyListState,
    private val tamService: TamService,
    private val activity: MainActivity,
    private val favoritesState: LazyListState,
    private val viewModel: TransitViewModel,
    private val isLoading: MutableState<Boolean>,
    private val stopFromLine: MutableState<Boolean>
) {
    @Composable
    operator fun invoke(innerPadding: PaddingValues) {
        // Any change to the line, stop, tab or traffic flag yields a new target state and
        // cross-fades. Each frame renders with its own state snapshot, while both frames write to
        // the same holders.
        AnimatedContent(
            targetState = NavigationState(
                selectedLine.value,
                selectedStop.value,
                tabState.value,
                showTrafficInfo = trafficInfoEnabled.value
            ),
            transitionSpec = { fadeIn() togetherWith fadeOut() }
        ) { state ->
            NavigationContent(
                innerPadding,
                searchState,
                tamService,
                activity,
                favoritesState,
                viewModel,
                isLoading,
                selectedStop,
                stopFromLine,
                tabState,
                selectedLine,
                trafficInfoEnabled
            ).renderContent(state)
        }
    }
}
