/*
 * Wraps the navigation screens in a cross-fade. The selected line, stop, tab and traffic flag are
 * packed into a NavigationState that serves as AnimatedContent's target, and each frame renders a
 * fresh NavigationContent with the state it was given. Because NavigationState is a data class
 * compared by value, a fade runs only when one of those four values changes. showAbout and
 * stopFromLine are passed as live states and change the screen without a transition.
 */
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

class ScaffoldContent(
    private val selectedLine: MutableState<Line?>,
    private val selectedStop: MutableState<Stop?>,
    private val tabState: MutableState<Int>,
    private val showTrafficInfo: MutableState<Boolean>,
    private val linesListState: LazyListState,
    private val tamService: TamService,
    private val activity: MainActivity,
    private val stopsListState: LazyListState,
    private val viewModel: TransitViewModel,
    private val showAbout: MutableState<Boolean>,
    private val stopFromLine: MutableState<Boolean>
) {
    /**
     * During a transition, the outgoing and incoming frames each run the content lambda with their
     * own snapshot. Two NavigationContent instances can therefore render at once, sharing the same
     * MutableStates.
     */
    @Composable
    operator fun invoke(innerPadding: PaddingValues) {
        AnimatedContent(
            targetState = NavigationState(
                selectedLine.value,
                selectedStop.value,
                tabState.value,
                showTrafficInfo = showTrafficInfo.value
            ),
            transitionSpec = { fadeIn() togetherWith fadeOut() }
        ) { state ->
            NavigationContent(
                innerPadding,
                linesListState,
                tamService,
                activity,
                stopsListState,
                viewModel,
                showAbout,
                selectedStop,
                stopFromLine,
                tabState,
                selectedLine,
                showTrafficInfo
            ).renderContent(state)
        }
    }
}
