/*
 * Builds the itinerary search tab in Jetpack Compose: a search form, a history of past trips, and
 * an area that shows a spinner, an error or the route results. ItineraryScreen collects the view
 * model's flows, keeps its own UI state (typed text, chosen date and time, picker visibility,
 * showHistory), and hands the State holders to SearchPanel, the history click handler and the
 * loggers. The showHistory flag switches between the form with history and the result list. When
 * results are shown and history is not yet saved, a request flag starts an effect that calls
 * saveHistory and then clears the flag. parseMap turns a JSON object into a string map, or null
 * when parsing fails.
 */
package app.itinerary

import android.os.Bundle
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.expandVertically
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.shrinkVertically
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.SearchOff
import androidx.compose.material3.Button
import androidx.compose.material3.Card
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.analytics.AnalyticsHelper
import app.datepicker.DatePickerPopup
import app.itinerary2.ItineraryViewModel
import app.timepicker.TimePickerPopup
import app.ui.ActionLambda
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import fr.gallalix.horairestrammontpellier.R
import fr.gallalix.horairestrammontpellier.model.ItineraryHistoryEntry
import org.threeten.bp.LocalDate
import org.threeten.bp.LocalTime
import java.lang.reflect.Type

val gson = Gson()
/**
 * The anonymous TypeToken subclass keeps the generic Map<String, String> type that erasure would
 * otherwise drop, so Gson builds a map of strings rather than guessing value types.
 */
val mapType: Type = object : TypeToken<Map<String, String>>() {}.type

/**
 * Any exception from Gson, such as malformed JSON, is caught; its message goes to standard output
 * and the caller gets null, so callers must handle null.
 */
fun parseMap(itineraryString: String): Map<String, String>? {
    return try {
        gson.fromJson(itineraryString, mapType)
    } catch (e: Exception) {
        println(e.message)
        null
    }
}

/**
 * Shows the date and the time as ISO-8601 text from toString, in two cards. Tapping a card only
 * calls its callback, so the caller owns the picker state and the selected values.
 */
@Composable
fun DateTimeSelector(
    selectedDate: LocalDate,
    selectedTime: LocalTime,
    onDateClick: () -> Unit,
    onTimeClick: () -> Unit,
    modifier: Modifier = Modifier
) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(vertical = 8.dp),
        horizontalArrangement = Arrangement.spacedBy(8.dp)
    ) {
        // Both cards use weight 1f, so they split the row width equally after the 8 dp gap.
        Card(
            modifier = Modifier
                .weight(1f)
                .clickable { onDateClick() }
        ) {
            Text(text = selectedDate.toString(), modifier = Modifier.padding(16.dp))
        }
        Card(
            modifier = Modifier
                .weight(1f)
                .clickable { onTimeClick() }
        ) {
            Text(text = selectedTime.toString(), modifier = Modifier.padding(16.dp))
        }
    }
}

/**
 * Draws nothing, not even the title, when the list is empty, because it returns before building
 * the Column.
 */
@Composable
internal fun HistoryList(
    itineraryHistory: List<ItineraryHistoryEntry>,
    onEntryClick: HistoryEntryClickHandler
) {
    if (itineraryHistory.isEmpty()) return

    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(vertical = 8.dp)
    ) {
        Text(
            text = stringResource(R.string.itinerary_history_title),
            modifier = Modifier.padding(vertical = 8.dp),
            style = MaterialTheme.typography.titleMedium
        )
        for (entry in itineraryHistory) {
            Surface(
                modifier = Modifier
                    .fillMaxWidth()
                    .clickable(onClick = ActionLambda(2, onEntryClick, entry))
                    .padding(vertical = 4.dp),
                shape = MaterialTheme.shapes.small,
                color = MaterialTheme.colorScheme.surfaceVariant
            ) {
                Text(text = "${entry.fromName} → ${entry.toName}", modifier = Modifier.padding(16.dp))
            }
        }
    }
}

/** The itinerary tab (tab 4); NavigationContent calls it by this name. */
@Composable
fun ItineraryScreen(
    modifier: Modifier,
    itineraryViewModel: ItineraryViewModel
) {
    // The context is read here during composition because the save effect below runs in a
    // coroutine, where composition locals cannot be read.
    val context = LocalContext.current
    val saveToHistory = remember { mutableStateOf(false) }
    val showDatePicker = remember { mutableStateOf(false) }
    val showTimePicker = remember { mutableStateOf(false) }
    // Seeded with the current date and time once, then kept across recompositions so a picked
    // value is not reset.
    val selectedDate = remember { mutableStateOf(LocalDate.now()) }
    val selectedTime = remember { mutableStateOf(LocalTime.now()) }

    val fromSuggestions by itineraryViewModel.originSuggestions.collectAsState()
    val toSuggestions by itineraryViewModel.destinationSuggestions.collectAsState()
    // The State holder is kept as well as the delegated value because SearchPanel and the loggers
    // take holders. They can then read the value current when they use it, not a copy from this
    // recomposition.
    val selectedFromState = itineraryViewModel.selectedOrigin.collectAsState()
    val selectedFrom by selectedFromState
    val selectedToState = itineraryViewModel.selectedDestination.collectAsState()
    val selectedTo by selectedToState
    val routeResultsState = itineraryViewModel.routeResults.collectAsState()
    val routeResults by routeResultsState
    val isErrorState = itineraryViewModel.isError.collectAsState()
    val isError by isErrorState
    val hasSearched by itineraryViewModel.hasSearched.collectAsState()
    val isLoadingRoute by itineraryViewModel.isLoadingRoute.collectAsState()
    val searchEnabled by itineraryViewModel.searchEnabled.collectAsState()
    val isHistorySaved by itineraryViewModel.isHistorySaved.collectAsState()

    // The typed text starts from the selection's name, or empty text when there is none. Without a
    // key, remember runs this only when the screen first enters composition.
    val queryFromState = remember { mutableStateOf(selectedFrom?.name ?: "") }
    val queryToState = remember { mutableStateOf(selectedTo?.name ?: "") }

    // Whenever a selection changes, for example after a history entry is picked, any text typed
    // into the field is replaced with the selected name. No selection, or one without a name,
    // leaves the text as it is.
    LaunchedEffect(selectedFrom) { selectedFrom?.name?.let { queryFromState.value = it } }
    LaunchedEffect(selectedTo) { selectedTo?.name?.let { queryToState.value = it } }

    // The Unit key makes this run once each time the screen enters composition, not on every
    // recomposition.
    LaunchedEffect(Unit) {
        // One screen_view per visit, only when analytics is enabled and an instance exists.
        if (AnalyticsHelper.isEnabled) {
            val bundle = Bundle()
            bundle.putString("screen_name", "itinerary_screen")
            bundle.putString("screen_class", "itinerary_screen")
            AnalyticsHelper.firebaseAnalytics?.logEvent("screen_view", bundle)
        }
    }

    LaunchedEffect(queryFromState.value) {
    }

    LaunchedEffect(queryToState.value) {
    }

    // Search form and history are shown together; hidden while results are displayed
    val showHistory = remember { mutableStateOf(true) }

    Column(
        modifier = modifier
            .fillMaxSize()
            .padding(horizontal = 16.dp)
            .padding(top = 16.dp)
    ) {
        // Fades and expands the search panel in when showHistory is true, and fades and collapses
        // it out when it is false.
        AnimatedVisibility(
            visible = showHistory.value,
            enter = fadeIn() + expandVertically(),
            exit = fadeOut() + shrinkVertically()
        ) {
            // Search Panel
            SearchPanel(
                queryFromState = queryFromState,
                selectedFrom = selectedFromState,
                itineraryViewModel = itineraryViewModel,
                fromSuggestions = fromSuggestions,
                searchEnabled = searchEnabled,
                queryToState = queryToState,
                selectedTo = selectedToState,
                toSuggestions = toSuggestions,
                selectedDate = selectedDate,
                selectedTime = selectedTime,
                showDatePicker = showDatePicker,
                showTimePicker = showTimePicker,
                showHistory = showHistory
            )
        }
        // The history list sits outside AnimatedVisibility, so it disappears at once while the
        // search panel animates.
        if (showHistory.value) {
            HistoryList(
                itineraryHistory = itineraryViewModel.itineraryHistory.collectAsState().value,
                onEntryClick = HistoryEntryClickHandler(itineraryViewModel, selectedDate, selectedTime, showHistory)
            )
        }
        // Loading Indicator, Error Message or results
        when {
            isLoadingRoute -> LoadingIndicator()
            hasSearched && (routeResults.isEmpty() || isError) -> ErrorMessage(isError) {
                // Retry only reopens the search form. It does not start a new search.
                showHistory.value = true
            }
            routeResults.isNotEmpty() && !showHistory.value -> {
                Column {
                    if (!showHistory.value) {
                        Button(
                            onClick = { showHistory.value = true },
                            modifier = Modifier
                                .fillMaxWidth()
                                .padding(vertical = 8.dp)
                        ) {
                            Text("New search")
                        }
                    }
                    LazyColumn {
                        // Items are addressed by index into the current results list, one card per
                        // itinerary.
                        items(routeResults.size) { index ->
                            Card(modifier = Modifier.fillMaxWidth().padding(8.dp)) {
                                ItineraryCard(itinerary = routeResults[index])
                            }
                        }
                    }
                }
                // This effect belongs to the results branch, so it runs again each time the branch
                // re-enters composition, that is, each time results become visible again.
                LaunchedEffect(Unit) {
                    ItineraryResultsLogger(routeResultsState, isErrorState, queryFromState, queryToState).log()
                }
                // A request is raised during composition, and the effect at the end of the screen
                // carries it out. It is raised only while isHistorySaved is false.
                if (routeResults.isNotEmpty() && !isHistorySaved) {
                    saveToHistory.value = true
                }
            }
            else -> { /* No result shown */ }
        }
        // Keyed on Unit, so it runs once when this Column first enters composition. It receives
        // the results State holder rather than its value at that moment.
        LaunchedEffect(Unit) {
            SectionFieldsLogger(routeResultsState).log()
        }
    }

    if (showDatePicker.value) {
        // The first lambda dismisses without a change. The second stores the picked date and
        // closes the popup. The current date is passed in as the initial value.
        DatePickerPopup(
            { showDatePicker.value = false },
            { date ->
                selectedDate.value = date
                showDatePicker.value = false
            },
            selectedDate.value
        )
    }

    if (showTimePicker.value) {
        // The time picker follows the same pattern: dismiss leaves the time as it is, and confirm
        // stores it and closes.
        TimePickerPopup(
            { showTimePicker.value = false },
            { time ->
                selectedTime.value = time
                showTimePicker.value = false
            },
            selectedTime.value
        )
    }

    // Keyed on the flag. When it is true, the save runs and the flag is reset to false, which
    // restarts the effect. That second run does nothing because the flag is now false.
    LaunchedEffect(saveToHistory.value) {
        if (saveToHistory.value) {
            itineraryViewModel.saveHistory(context)
            saveToHistory.value = false
        }
    }
}

/**
 * A centred spinner with 32 dp padding, shown while a route is loading.
 */
@Composable
fun LoadingIndicator() {
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .padding(32.dp),
        contentAlignment = Alignment.Center
    ) {
        CircularProgressIndicator()
    }
}

/**
 * The heading says error when isError is true and no result when it is false. The hint text and
 * the retry button are the same in both cases.
 */
@Composable
fun ErrorMessage(isError: Boolean, onRetry: () -> Unit) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(32.dp),
        verticalArrangement = Arrangement.spacedBy(8.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // contentDescription is null, so accessibility services treat the icon as decoration and
        // skip it.
        Icon(
            imageVector = Icons.Filled.SearchOff,
            contentDescription = null,
            modifier = Modifier.size(48.dp),
            tint = MaterialTheme.colorScheme.primary
        )
        Text(
            text = stringResource(if (isError) R.string.itinerary_error else R.string.itinerary_no_result),
            textAlign = TextAlign.Center,
            style = MaterialTheme.typography.titleMedium
        )
        Text(
            text = stringResource(R.string.itinerary_hint),
            color = MaterialTheme.colorScheme.onSurfaceVariant,
            textAlign = TextAlign.Center,
            style = MaterialTheme.typography.bodyMedium
        )
        Button(onClick = onRetry) {
            Text("Try again", modifier = Modifier.padding(horizontal = 12.dp))
        }
    }
}
