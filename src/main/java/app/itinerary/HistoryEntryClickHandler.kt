/*
 * Replays a past itinerary search. It rebuilds origin and destination from the entry, submits them
 * with the date and time currently picked in the UI, then hides the dialog.
 */
package app.itinerary

import androidx.compose.runtime.MutableState
import app.itinerary2.ItineraryViewModel
import fr.gallalix.horairestrammontpellier.model.ItineraryHistoryEntry
import fr.gallalix.horairestrammontpellier.model.AutocompleteSuggestion
import org.threeten.bp.LocalDate
import org.threeten.bp.LocalTime
import org.threeten.bp.format.DateTimeFormatter

internal class HistoryEntryClickHandler(
    private val viewModel: ItineraryViewModel,
    private val selectedDateState: MutableState<LocalDate>,
    private val selectedTimeState: MutableState<LocalTime>,
    private val dialogVisibleState: MutableState<Boolean>
) : Function1<ItineraryHistoryEntry, Unit> {
    override fun invoke(entry: ItineraryHistoryEntry) {
        // Only id, name and type come from the entry; every other suggestion field is null.
        viewModel.selectOrigin(
            AutocompleteSuggestion(null, entry.fromId, entry.fromName, null, null, null, entry.fromType)
        )
        viewModel.selectDestination(
            AutocompleteSuggestion(null, entry.toId, entry.toName, null, null, null, entry.toType)
        )
        // The entry's own time is not used, so a replay searches for the selected date, sent
        // zero-padded year-month-day.
        val datePattern = "yyyy-MM-dd"
        val date = DateTimeFormatter.ofPattern(datePattern).format(selectedDateState.value)
        val timePattern = "HH:mm"
        // 24-hour form, so 9:07 pm becomes "21:07".
        val time = DateTimeFormatter.ofPattern(timePattern).format(selectedTimeState.value)
        viewModel.submitItinerary(date, time)
        // This runs after the submit call, so the dialog closes on every click.
        dialogVisibleState.value = false
    }
}
