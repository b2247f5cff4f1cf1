/*
 * Lays out the itinerary search form and sends each user action to ItineraryViewModel. The field
 * texts live in caller-owned MutableStates, and the chosen suggestions arrive as States that this
 * code only reads. Typing goes through SearchQueryHandler, clearing goes through ClearQueryAction,
 * and picking a suggestion writes its name into the field before calling selectOrigin or
 * selectDestination. A kind number (0 for origin, 1 for destination) is threaded through
 * QueryField and SuggestionMenu so each side reaches the matching view model call. The search
 * button submits only once both fields have text and both selections are non-null, then it hides
 * the history.
 */
package app.itinerary

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Clear
import androidx.compose.material.icons.filled.SwapVert
import androidx.compose.material3.Button
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.PopupProperties
import androidx.compose.ui.zIndex
import app.itinerary2.ItineraryViewModel
import app.ui.BackNavigationAction
import app.ui.DialogStateSetter
import fr.gallalix.horairestrammontpellier.R
import fr.gallalix.horairestrammontpellier.model.AutocompleteSuggestion
import org.threeten.bp.LocalDate
import org.threeten.bp.LocalTime
import org.threeten.bp.format.DateTimeFormatter

/**
 * Search panel (SearchPanelLambda): two text fields with suggestion dropdowns, the swap button
 * beside them, the date/time selector and the search button.
 */
@Suppress("UNCHECKED_CAST")
@Composable
fun SearchPanel(
    queryFromState: MutableState<String>,
    selectedFrom: State<AutocompleteSuggestion?>,
    itineraryViewModel: ItineraryViewModel,
    fromSuggestions: List<AutocompleteSuggestion>,
    searchEnabled: Boolean,
    queryToState: MutableState<String>,
    selectedTo: State<AutocompleteSuggestion?>,
    toSuggestions: List<AutocompleteSuggestion>,
    selectedDate: MutableState<LocalDate>,
    selectedTime: MutableState<LocalTime>,
    showDatePicker: MutableState<Boolean>,
    showTimePicker: MutableState<Boolean>,
    showHistory: MutableState<Boolean>,
) {
    // The outer Column stacks three things from top to bottom: the row with the fields and the
    // swap button, then the date/time selector, then the search button.
    Column {
        Row(
            Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.spacedBy(8.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // With weight(1f), the two fields take all the row width that the swap button and the
            // 8 dp spacing leave free.
            Column(Modifier.weight(1f)) {
                // The first field is drawn above the second one so its dropdown overlaps it.
                Box(Modifier.fillMaxWidth().zIndex(1f)) {
                    // The current selection is passed only so QueryField can decide whether to
                    // show its clear button, and kind 0 routes typing and clearing to the origin
                    // side.
                    QueryField(queryFromState, selectedFrom.value, itineraryViewModel, 0, R.string.itinerary_from)
                    // Opens only with at least one suggestion, non-empty text and searchEnabled set.
                    // Both menus read that same flag.
                    SuggestionMenu(
                        fromSuggestions.isNotEmpty() && queryFromState.value.isNotEmpty() && searchEnabled,
                        fromSuggestions, itineraryViewModel, queryFromState, 0
                    )
                }
                // This fixed 16 dp gap separates the two fields, and the origin dropdown opens
                // over it and the field below.
                Spacer(Modifier.height(16.dp))
                Box(Modifier.fillMaxWidth().zIndex(0f)) {
                    // Kind 1 sends this field's edits and its clear action to the destination
                    // side.
                    QueryField(queryToState, selectedTo.value, itineraryViewModel, 1, R.string.itinerary_to)
                    // The flag is recomputed on every recomposition, so emptying the field or
                    // receiving an empty suggestion list closes this menu, and a chosen suggestion
                    // goes to selectDestination.
                    SuggestionMenu(
                        toSuggestions.isNotEmpty() && queryToState.value.isNotEmpty() && searchEnabled,
                        toSuggestions, itineraryViewModel, queryToState, 1
                    )
                }
            }
            // The swap only reads the two selection states (collectAsState gives MutableStates).
            IconButton(
                onClick = BackNavigationAction(
                    itineraryViewModel,
                    queryFromState as MutableState<Any?>,
                    selectedFrom as MutableState<Any?>,
                    queryToState as MutableState<Any?>,
                    selectedTo as MutableState<Any?>,
                ),
                modifier = Modifier.padding(top = 8.dp),
            ) {
                // The swap icon takes the theme's primary colour, and its description comes from
                // the string resources so screen readers can announce it.
                Icon(
                    Icons.Filled.SwapVert,
                    stringResource(R.string.itinerary_swap),
                    tint = MaterialTheme.colorScheme.primary,
                )
            }
        }
        // Because remember has no keys, each setter is built once, and recompositions keep handing
        // the same instance to DateTimeSelector; the numbers 8 and 9 are passed to
        // DialogStateSetter as they stand.
        val onDateClick = remember { DialogStateSetter(showDatePicker as MutableState<Any?>, 8) }
        val onTimeClick = remember { DialogStateSetter(showTimePicker as MutableState<Any?>, 9) }
        // Reading selectedDate.value and selectedTime.value here means that any change made
        // through the pickers recomposes this panel with the new values.
        DateTimeSelector(selectedDate.value, selectedTime.value, onDateClick, onTimeClick)
        // All four checks must hold: a field with typed text but no chosen suggestion still leaves
        // the button without effect.
        Button(
            onClick = {
                // An empty field keeps the search from running.
                if (queryFromState.value.isNotEmpty() && queryToState.value.isNotEmpty() &&
                    selectedFrom.value != null && selectedTo.value != null
                ) {
                    // New formatters are built on each click; the time pattern gives 24-hour text,
                    // so half past nine in the evening is sent as 21:30, and the date is sent as
                    // year-month-day with dashes.
                    itineraryViewModel.submitItinerary(
                        DateTimeFormatter.ofPattern("yyyy-MM-dd").format(selectedDate.value),
                        DateTimeFormatter.ofPattern("HH:mm").format(selectedTime.value),
                    )
                    // History is hidden only after a submission, so a click that fails the check
                    // leaves it as it was.
                    showHistory.value = false
                }
            },
            modifier = Modifier.fillMaxWidth().padding(vertical = 8.dp),
        ) {
            // The label comes from string resources, so it follows the device language.
            Text(stringResource(R.string.itinerary_search))
        }
    }
}

/** One of the two fields; kind 0 is the origin, any other kind the destination. */
@Composable
private fun QueryField(
    query: MutableState<String>,
    selected: AutocompleteSuggestion?,
    viewModel: ItineraryViewModel,
    kind: Int,
    label: Int,
) {
    // The field shows query.value, so a keystroke appears only once SearchQueryHandler, which
    // holds the same state and kind, writes the new text back.
    OutlinedTextField(
        value = query.value,
        onValueChange = SearchQueryHandler(viewModel, query, kind),
        modifier = Modifier.fillMaxWidth(),
        label = { Text(stringResource(label)) },
        // The clear button (RouteSheetContent) shows when there is a selection or some text.
        trailingIcon = if (selected == null && query.value.isEmpty()) null else {
            {
                // ClearQueryAction receives the same view model, state and kind as the field, so
                // clearing always acts on the side this field belongs to.
                IconButton(onClick = ClearQueryAction(viewModel, query, kind)) {
                    Icon(Icons.Filled.Clear, stringResource(R.string.itinerary_clear))
                }
            }
        },
        singleLine = true,
    )
}

/** The dropdown of one field (SuggestionMenuLambda): one item per usable suggestion. */
@Composable
private fun SuggestionMenu(
    expanded: Boolean,
    suggestions: List<AutocompleteSuggestion>,
    viewModel: ItineraryViewModel,
    query: MutableState<String>,
    kind: Int,
) {
    // onDismissRequest does nothing, so tapping outside does not close the menu; it closes only
    // when expanded becomes false. Items beyond 200 dp of height scroll inside the menu.
    DropdownMenu(
        expanded = expanded,
        onDismissRequest = {},
        modifier = Modifier.fillMaxWidth().heightIn(max = 200.dp),
        // Not focusable, so the keyboard stays with the field.
        properties = PopupProperties(focusable = false),
    ) {
        // Items follow the order of the suggestion list, and a suggestion with a null name shows
        // an empty label; choosing it empties the field.
        for (suggestion in suggestions) {
            DropdownMenuItem(
                text = { Text(suggestion.name ?: "") },
                onClick = {
                    // Choosing a suggestion fills the field with its name and selects it.
                    query.value = suggestion.name ?: ""
                    if (kind == 0) viewModel.selectOrigin(suggestion) else viewModel.selectDestination(suggestion)
                },
            )
        }
    }
}
