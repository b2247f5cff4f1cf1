/*
 * Chooses and draws the screen for one NavigationState: traffic info, the about view, a stop's
 * details, a line's screen, or one of five tabs. It reads the shared MutableStates for flags that
 * are not in the snapshot. Its callbacks write the selected line, stop and flags back to those
 * states, and that changes the next NavigationState that ScaffoldContent builds. Line and stop
 * view models are remembered per line or stop, and the tab view models are remembered once each
 * time their branch enters composition. Lines for the itinerary tab are fetched on first use
 * through loadLines and cached in remembered state.
 */
package app.ui

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.lifecycle.viewmodel.compose.viewModel
import app.components.LoadingIndicator
import app.factory.ViewModelFactory
import app.itinerary.FavoritesTab
import app.itinerary.FavoritesViewModel
import app.itinerary.LineScreen
import app.itinerary.LineViewModel
import app.itinerary.LinesScreen
import app.itinerary.ItineraryScreen
import app.itinerary.StopDetailViewModel
import app.itinerary.StopsTab
import app.itinerary.StopsViewModel
import app.itinerary.TrafficInfoList
import app.itinerary.TransitScreens.StopDetails
import app.itinerary2.ItineraryViewModel
import app.itinerary2.TransitViewModel
import app.screens.ItineraryTab
import fr.gallalix.horairestrammontpellier.MainActivity
import fr.gallalix.horairestrammontpellier.data.Line
import fr.gallalix.horairestrammontpellier.data.Stop
import fr.gallalix.horairestrammontpellier.network.NetworkModule
import fr.gallalix.horairestrammontpellier.network.TamService
import kotlinx.coroutines.launch

/**
 * Holds no state of its own. The MutableStates passed in are the same objects ScaffoldContent
 * reads, so writes made here drive its next target state.
 */
class NavigationContent(
    private val padding: PaddingValues,
    private val linesListState: LazyListState,
    private val tamService: TamService,
    private val activity: MainActivity,
    private val stopsListState: LazyListState,
    private val viewModel: TransitViewModel,
    private val showAbout: MutableState<Boolean>,
    private val selectedStop: MutableState<Stop?>,
    private val stopFromLine: MutableState<Boolean>,
    private val tabState: MutableState<Int>,
    private val selectedLine: MutableState<Line?>,
    private val showTrafficInfo: MutableState<Boolean>,
) {

    // Loads the lines only once and keeps them in the given state
    private suspend fun loadLines(service: TamService, lines: MutableState<List<Line>>): List<Line> {
        // Only a non-empty list counts as cached, so if getLines returns an empty list the next
        // call fetches again. Example: the first call fetches and stores 12 lines, and a second
        // call returns those 12 without a request.
        if (lines.value.isNotEmpty()) {
            return lines.value
        }
        // If getLines throws, the exception propagates to the caller and lines.value keeps its
        // previous value.
        lines.value = service.getLines()
        return lines.value
    }

    @Composable
    fun renderContent(state: NavigationState) {
        // Branch order sets priority. Traffic info needs a line. About hides everything else. A
        // stop opened from a line shows in place of that line's screen.
        when {
            // Example: with showTrafficInfo true but line null, this branch is skipped and the tab
            // screens draw unless another branch matches. Tab 0 then resets the flag.
            state.showTrafficInfo && state.line != null -> {
                // Traffic info of the selected line
                val lineViewModel = remember(state.line) {
                    LineViewModel(
                        tamService,
                        activity.trafficService,
                        NetworkModule.gtfsService,
                        viewModel,
                        state.line
                    )
                }
                TrafficInfoList(
                    lineViewModel.traffic.collectAsState().value,
                    Modifier.padding(padding)
                )
            }

            // Reads the live showAbout state rather than the snapshot, so toggling it recomposes
            // in place without a fade. The callback clears it, and whatever the remaining state
            // selects comes back.
            showAbout.value -> {
                LoadingIndicator(
                    Modifier.padding(padding)
                ) {
                    showAbout.value = false
                }
            }

            // The body reads the live selectedStop instead of state.stop. While an outgoing frame
            // fades after the stop is cleared, that value is null and this branch draws nothing.
            state.stop != null -> {
                val stop = selectedStop.value
                if (stop != null) {
                    // Keyed on the stop, so opening another stop builds a fresh
                    // StopDetailViewModel.
                    val stopDetailViewModel = remember(stop) {
                        StopDetailViewModel(
                            tamService,
                            NetworkModule.gtfsService,
                            viewModel,
                            activity.favoritesManager,
                            stop
                        )
                    }
                    // Closing clears only the stop and the from-line flag. selectedLine is kept,
                    // so if a line was open, its screen is shown again next.
                    StopDetails(
                        Modifier.padding(padding),
                        stop,
                        stopDetailViewModel
                    ) {
                        selectedStop.value = null
                        stopFromLine.value = false
                    }
                }
            }

            state.line != null -> {
                val lineViewModel = remember(state.line) {
                    LineViewModel(
                        tamService,
                        activity.trafficService,
                        NetworkModule.gtfsService,
                        viewModel,
                        state.line
                    )
                }
                // The traffic callback sets the flag (and logs traffic_info_opened), and the
                // renderContent branches show traffic info first.
                LineScreen(
                    Modifier.padding(padding),
                    state.line,
                    lineViewModel,
                    { selectedLine.value = null },
                    { stop: Stop ->
                        selectedStop.value = stop
                        // Marks that the stop was opened from a line. Every tab branch resets this
                        // flag to false whenever it renders.
                        stopFromLine.value = true
                    },
                    ActionLambda(1, state, showTrafficInfo),
                    null
                )
            }

            else -> {
                // Tabs are numbered 0 to 4; any other value matches no branch and draws nothing
                // here.
                when (state.tab) {
                    0 -> {
                        // Clears a traffic flag left on with no line. Otherwise a line picked
                        // later would open directly on its traffic info, because the first branch
                        // has priority.
                        if (showTrafficInfo.value) {
                            showTrafficInfo.value = false
                        }
                        stopFromLine.value = false
                        LinesScreen(
                            Modifier.padding(padding),
                            { line: Line -> selectedLine.value = line },
                            linesListState,
                            tamService
                        )  // Schedule views
                    }

                    1 -> {
                        stopFromLine.value = false
                        val application = activity.application
                        // viewModel() keys by class by default, so under the same store owner this
                        // resolves to the instance that owner already holds. The factory is used
                        // only if none exists.
                        val transitViewModel: TransitViewModel =
                            viewModel(factory = ViewModelFactory(application, 16))
                        // The scope is tied to this branch's composition, and coroutines launched
                        // in it are cancelled when the tab leaves the composition.
                        val scope = rememberCoroutineScope()
                        transitViewModel.loading.collectAsState()
                        // A line cache for this tab, kept across recompositions (a Retrofit
                        // service never equals itself, so it can't key the cache).
                        val lines = remember { mutableStateOf(emptyList<Line>()) }
                        ItineraryTab(
                            Modifier.padding(padding),
                            transitViewModel
                        ) { line: Line ->
                            scope.launch {
                                // Swaps in the loaded line with the given one's id. If the list
                                // has no match, or is empty, the given line is kept.
                                selectedLine.value = loadLines(tamService, lines).firstOrNull { it.id == line.id } ?: line
                            }
                        }
                    }

                    2 -> { // Stops view
                        stopFromLine.value = false
                        // remember without a key gives one StopsViewModel each time this branch
                        // enters the composition. Leaving the tab and returning builds a new one.
                        val stopsViewModel = remember {
                            StopsViewModel(tamService, activity.favoritesManager)
                        }
                        StopsTab(
                            Modifier.padding(padding),
                            stopsViewModel,
                            { stop: Stop -> selectedStop.value = stop },
                            stopsListState
                        )
                    }

                    3 -> {
                        stopFromLine.value = false
                        // As with the stops tab, a new FavoritesViewModel is built each time tab 3
                        // re-enters the composition.
                        val favoritesViewModel = remember {
                            FavoritesViewModel(activity.favoritesManager, viewModel)
                        }
                        FavoritesTab(
                            Modifier.padding(padding),
                            favoritesViewModel
                        ) { stop: Stop ->
                            selectedStop.value = stop
                        }
                    }

                    4 -> {
                        stopFromLine.value = false
                        // settingsDataStore is an extension declared inside MainActivity's
                        // companion, so with(MainActivity) brings it into scope to read it from
                        // the activity.
                        val itineraryViewModel = remember {
                            ItineraryViewModel(
                                activity.itineraryService,
                                with(MainActivity) { activity.settingsDataStore }
                            )
                        }
                        ItineraryScreen(
                            Modifier.padding(padding),
                            itineraryViewModel
                        )
                    }
                }
            }
        }
    }
}
