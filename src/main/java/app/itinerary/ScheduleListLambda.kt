/*
 * Holds three behaviours in one Function1, chosen by kind, and each behaviour reads its two
 * captures as different types. Kind 0 is the about screen's text click handler and takes a
 * character offset. Kind 1 emits one tappable row per stop into a LazyListScope. Any other kind
 * emits one DirectionScheduleItem per non-empty direction of a schedule response. The captures are
 * cast without checks, so whoever creates the lambda must pass the types that the chosen kind
 * expects.
 */
package app.itinerary

import androidx.compose.foundation.clickable
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.platform.UriHandler
import android.os.Bundle
import app.analytics.AnalyticsHelper
import fr.gallalix.horairestrammontpellier.data.ScheduleResponse
import fr.gallalix.horairestrammontpellier.data.Stop

internal class ScheduleListLambda(private val kind: Int, private val capture1: Any?, private val capture2: Any?) : Function1<Any?, Unit> {
    /**
     * kind picks the behaviour: 0 handles a text click at a character offset, 1 builds the
     * stop list, and any other value builds the schedule list.
     */
    override fun invoke(scope: Any?) {
        when (kind) {
            1 -> {
                val state = capture1 as MutableState<List<Stop>>
                val onStopClick = capture2 as Function1<Stop, Unit>
                // stops.size sets the row count, and each row indexes into this same list, so
                // every index stays in range.
                val stops = state.value
                with(scope as LazyListScope) {
                    // No key is given, so rows are keyed by their position.
                    items(
                        stops.size,
                        null,
                        ListIndexLambda(0, stops)
                    ) { index ->
                        // A stop's name, which opens the stop when tapped
                        Text(
                            text = stops[index].name,
                            modifier = Modifier.clickable(onClick = StopClickAction(onStopClick, stops[index], 0)),
                            style = MaterialTheme.typography.titleMedium
                        )
                    }
                }
            }
            0 -> {
                val offset = scope as Int
                val annotatedString = capture1 as AnnotatedString
                val uriHandler = capture2 as UriHandler
                // Only URL-tagged annotations that cover the tapped offset are returned. A tap
                // outside the handle gives an empty list, and the click then does nothing. For
                // example, if the label and its space take 10 characters, offset 3 matches nothing
                // while offset 12 falls in the handle.
                annotatedString.getStringAnnotations("URL", offset, offset)
                    .firstOrNull()?.let {
                        val subject = it.item
                        // The event name joins a fixed prefix with the URL itself, so each link
                        // gets its own name.
                        val buttonName = "about_link_$subject"
                        if (AnalyticsHelper.isEnabled) {
                            val params = Bundle()
                            params.putString("button_name", buttonName)
                            // The ?. skips logging when firebaseAnalytics is null, even with
                            // analytics enabled.
                            AnalyticsHelper.firebaseAnalytics?.logEvent("button_click", params)
                        }
                        // The link opens whether or not analytics is enabled.
                        uriHandler.openUri(subject)
                    }
            }
            else -> {
                val state = capture1 as State<ScheduleResponse?>
                val colorCache = capture2 as Map<String, String?>
                // A null response adds no items.
                state.value?.let { scheduleResponse ->
                    with(scope as LazyListScope) {
                        // schedules maps a destination code to a list of maps from direction to
                        // values. The walk flattens these levels so that each direction becomes
                        // its own list item.
                        scheduleResponse.schedules.forEach { (destCode, destListList) ->
                            destListList.forEach { schedulesForDestinationMap ->
                                schedulesForDestinationMap.forEach { (directionFragment, value1) ->
                                    if (value1.isNotEmpty()) {
                                        // Empty value lists were skipped just above, so no item is
                                        // empty. Each item invokes DirectionScheduleItem on the
                                        // item scope with the shared color cache.
                                        item(null, null) {
                                            DirectionScheduleItem(destCode, value1, directionFragment, colorCache)(this)
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
    }
}
