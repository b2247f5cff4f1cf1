/*
 * Groups many small no-argument click and confirm actions into one callable class. The integer
 * kind picks the branch that invoke runs, and primary and secondary hold the values that branch
 * casts back to their real types. Each branch flips Compose MutableState flags, passes a captured
 * value to a captured callback, or turns picker state into a threeten date or time. Some branches
 * also log an analytics event, but only when AnalyticsHelper.isEnabled is true. The casts are
 * unchecked, so the values passed in must match what the chosen branch expects.
 */
package app.ui

import android.Manifest
import android.os.Bundle
import androidx.compose.material3.DatePickerState
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.TimePickerState
import androidx.compose.runtime.MutableState
import app.analytics.AnalyticsHelper
import app.itinerary.HistoryEntryClickHandler
import fr.gallalix.horairestrammontpellier.MainActivity
import fr.gallalix.horairestrammontpellier.model.AutocompleteSuggestion
import fr.gallalix.horairestrammontpellier.model.ItineraryHistoryEntry
import org.threeten.bp.Instant
import org.threeten.bp.LocalDate
import org.threeten.bp.LocalTime
import org.threeten.bp.ZoneOffset

// Arity-0 ()->Unit actions sharing one class; `kind` selects the body and
// `primary` / `secondary` hold the captured values.
@OptIn(ExperimentalMaterial3Api::class)
class ActionLambda(
    val kind: Int,
    val primary: Any?,
    val secondary: Any?,
) : () -> Unit {
    /**
     * Builds kind 4 and stores the arguments in reverse: showProductTour becomes primary and
     * checkedSearchResults becomes secondary, which is the order branch 4 reads them back in.
     */
    constructor(checkedSearchResults: MutableState<List<AutocompleteSuggestion>>, showProductTour: MutableState<Boolean>) :
        this(4, showProductTour, checkedSearchResults)

    override fun invoke() {
        when (kind) {
            // The dialog flag is cleared before the notification permission request is launched
            // through the activity's result launcher.
            0 -> run {
                    val activity = primary as MainActivity
                    val showDialog = secondary as MutableState<Boolean>
                    showDialog.value = false
                    activity.activityResultLauncher.launch(Manifest.permission.POST_NOTIFICATIONS)
                }
            1 -> run {
                    val navigationState = primary as NavigationState
                    val showLineDetailDialog = secondary as MutableState<Boolean>
                    showLineDetailDialog.value = true
                    // Firebase Analytics: traffic info opened
                    val currentLineId = navigationState.line?.id.toString()
                    val params = mapOf("line_id" to currentLineId)
                    if (AnalyticsHelper.isEnabled) {
                        val bundle = Bundle()
                        for ((key, value) in params) {
                            bundle.putString(key, value)
                        }
                        AnalyticsHelper.firebaseAnalytics?.logEvent("traffic_info_opened", bundle)
                    }
                }
            2 -> run {
                    val onEntryClick = primary as HistoryEntryClickHandler
                    val historyEntry = secondary as ItineraryHistoryEntry
                    onEntryClick(historyEntry)
                }
            3 -> run {
                    val onLineClick = primary as (fr.gallalix.horairestrammontpellier.data.Line) -> Unit
                    val line = secondary as fr.gallalix.horairestrammontpellier.data.Line
                    onLineClick(line)
                }
            4 -> run {
                    val checkedSearchResults = secondary as MutableState<List<AutocompleteSuggestion>>
                    val showProductTour = primary as MutableState<Boolean>
                    checkedSearchResults.value = emptyList()
                    showProductTour.value = false
                }
            5 -> run {
                    val trafficInfo = primary as fr.gallalix.horairestrammontpellier.data.TrafficInfo
                    val expanded = secondary as MutableState<Boolean>
                    // The flag is flipped before the event name is chosen, so the name describes
                    // the new state: clicking a collapsed card expands it and logs
                    // traffic_info_expanded.
                    expanded.value = !expanded.value
                    val eventName = if (expanded.value) "traffic_info_expanded" else "traffic_info_collapsed"
                    val params = mapOf("title" to trafficInfo.title)
                    if (AnalyticsHelper.isEnabled) {
                        val bundle = Bundle()
                        for ((key, value) in params) {
                            bundle.putString(key, value)
                        }
                        AnalyticsHelper.firebaseAnalytics?.logEvent(eventName, bundle)
                    }
                }
            6 -> run {
                    val onImageClick = primary as (String) -> Unit
                    val imageUrlToShow = secondary as String
                    onImageClick(imageUrlToShow)
                    // Unlike the other logging branches, this event carries an empty bundle and is
                    // sent after the callback has already run.
                    if (AnalyticsHelper.isEnabled) {
                        val bundle = Bundle()
                        AnalyticsHelper.firebaseAnalytics?.logEvent("traffic_info_image_opened", bundle)
                    }
                }
            // Date picker confirmation: converts the selected millis to a local date
            7 -> run {
                    val datePickerState = primary as DatePickerState
                    val onDateSelected = secondary as (LocalDate) -> Unit
                    // When no day is picked, selectedDateMillis is null and the callback is not
                    // called.
                    datePickerState.selectedDateMillis?.let {
                        // The picker's millis are UTC midnight of the chosen day.
                        val selectedDate = Instant.ofEpochMilli(it).atZone(ZoneOffset.UTC).toLocalDate()
                        onDateSelected(selectedDate)
                    }
                }
            else -> run {        val onTimeSelected = primary as (LocalTime) -> Unit
        // Every kind other than 0 to 7 lands here, and unlike kind 7 the callback is primary and
        // the picker state is secondary.
        val timePickerState = secondary as TimePickerState
                        // Only hour and minute are read, so the resulting time always has zero
                        // seconds: 14:05 in the picker gives 14:05:00.
                        onTimeSelected(LocalTime.of(timePickerState.hour, timePickerState.minute))
                    }
        }
    }
}
