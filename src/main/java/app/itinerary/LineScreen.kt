/*
 * Renders one transit line: a coloured header with a back button and an optional traffic button,
 * two direction tabs, an optional message, and the stop rows for the selected direction. Five
 * view-model flows are collected as Compose state, so each emission recomposes only the parts that
 * read it. The selected direction lives in local state, picks between the outbound and return stop
 * lists, and is handed with the passages to each row. StopScheduleCard turns one stop's schedules
 * into at most two labels for a direction.
 */
package app.itinerary

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.filled.Warning
import androidx.compose.material3.Card
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Tab
import androidx.compose.material3.TabRow
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import app.ui.DialogStateSetter
import fr.gallalix.horairestrammontpellier.data.Line
import fr.gallalix.horairestrammontpellier.data.ScheduleResponse
import fr.gallalix.horairestrammontpellier.data.Stop

/**
 * A line's screen: its header on the line colour, a tab per direction, and the stops of the chosen
 * direction with their next passages, refreshed every 20 s while the screen shows.
 */
@Composable
fun LineScreen(
    modifier: Modifier,
    line: Line,
    viewModel: LineViewModel,
    onBackClick: () -> Unit,
    onStopClick: (Stop) -> Unit,
    onTrafficClick: () -> Unit,
    lazyListState: LazyListState? = null
) {
    // Screen view and line_selected events, then the polling, which stops when the screen leaves
    DisposableEffect(line) { DisposableEffectLambda(line, 0)(this) as DisposableEffectResult }
    // Keyed on viewModel, so a new view model disposes the old effect and starts a fresh one; a
    // change of line alone leaves this effect running.
    DisposableEffect(viewModel) { DisposableEffectLambda(viewModel, 1)(this) as DisposableEffectResult }

    // Reading .value below subscribes this composable to each flow's latest value.
    val stops = viewModel.stops.collectAsState()
    val returnStops = viewModel.returnStops.collectAsState()
    val passages = viewModel.passages.collectAsState()
    val message = viewModel.message.collectAsState()
    val traffic = viewModel.traffic.collectAsState()
    // The direction shown: 0 outbound, 1 return (DialogStateSetter kinds 10 and 11)
    val direction = remember(line) { mutableStateOf<Any?>(0) }
    // A list state from the caller keeps the scroll position wherever that state lives; otherwise
    // the position is remembered here and is lost when LineScreen leaves composition.
    val listState = lazyListState ?: rememberLazyListState()
    // Parsed once per line. parseColor throws IllegalArgumentException when line.color is not a
    // colour string it understands, such as #RRGGBB.
    val lineColor = remember(line) { Color(android.graphics.Color.parseColor(line.color)) }

    Column(modifier = modifier.fillMaxSize()) {
        Row(
            modifier = Modifier.fillMaxWidth().background(lineColor),
            verticalAlignment = Alignment.CenterVertically
        ) {
            IconButton(onClick = onBackClick) {
                Icon(Icons.AutoMirrored.Filled.ArrowBack, contentDescription = "Back", tint = Color.White)
            }
            // weight(1f) gives the header whatever width the back and traffic buttons leave.
            Box(modifier = Modifier.weight(1f)) { LineHeaderContent(line) }
            // The traffic button shows when the line has traffic messages
            if (traffic.value.isNotEmpty()) {
                IconButton(onClick = onTrafficClick) {
                    Icon(Icons.Filled.Warning, contentDescription = "Traffic info", tint = Color.White)
                }
            }
        }
        // direction is a MutableState<Any?>, the type DialogStateSetter takes, so the index is
        // cast back to Int here.
        TabRow(selectedTabIndex = direction.value as Int) {
            // Each setter is remembered against direction, so clicks keep the same handler object
            // across recompositions.
            Tab(
                selected = direction.value == 0,
                onClick = remember(direction) { DialogStateSetter(direction, 10) },
                text = { DestinationContent(line) }
            )
            Tab(
                selected = direction.value == 1,
                onClick = remember(direction) { DialogStateSetter(direction, 11) },
                text = { ReturnDestinationContent(line)() }
            )
        }
        // A non-null message appears between the tabs and the list; a null message adds nothing.
        message.value?.let {
            Text(text = it, modifier = Modifier.padding(16.dp), style = MaterialTheme.typography.bodyLarge)
        }
        // Any direction other than 0 shows the return stops.
        val shown = if (direction.value == 0) stops.value else returnStops.value
        LazyColumn(
            modifier = Modifier.fillMaxSize(),
            state = listState,
            contentPadding = PaddingValues(vertical = 8.dp),
            verticalArrangement = Arrangement.spacedBy(8.dp)
        ) {
            // Rows go by position only, so when the direction flips, index 3 becomes the fourth
            // stop of the other list.
            items(shown.size) { index ->
                StopListItemContent(shown, line, onStopClick, passages, direction)(this, index)
            }
        }
    }
}

/**
 * One stop of a line: its name, and the next passages of that line in the direction shown (the
 * outbound one when [isOutbound]), from the stop's schedules or else the stop's own next passage.
 */
@Composable
fun StopScheduleCard(
    stop: Stop,
    scheduleResponse: ScheduleResponse?,
    lineStops: String,
    isOutbound: Boolean,
    onStopClick: (Stop) -> Unit,
    modifier: Modifier
) {
    // A schedule's direction is compared as text with "0" or "1".
    val direction = if (isOutbound) "0" else "1"
    // A null response, or no entry for lineStops, yields an empty list. Otherwise every inner list
    // of every map is flattened and then filtered: entries [a(0), b(1)] and [c(0)] give [a, c]
    // outbound and [b] on return.
    val schedules = scheduleResponse?.schedules?.get(lineStops).orEmpty()
        .flatMap { it.values.flatten() }
        .filter { it.direction == direction }
    // The whole card is the click target that opens the stop.
    Card(modifier = modifier.fillMaxWidth().clickable { onStopClick(stop) }) {
        Row(
            modifier = Modifier.fillMaxWidth().padding(12.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            Text(
                text = stop.name,
                modifier = Modifier.weight(1f),
                style = MaterialTheme.typography.titleMedium
            )
            if (schedules.isNotEmpty()) {
                // At most the first two schedules show, and only the first gets true as its first
                // argument.
                schedules.take(2).forEachIndexed { index, schedule ->
                    DelayLabelContent(index == 0, schedule)()
                }
            } else {
                // With no schedules, the stop's own next-passage delay shows; when that is null
                // too, the row holds only the name.
                stop.nextPassage?.let {
                    Text(text = it.delay, style = MaterialTheme.typography.bodyMedium)
                }
            }
        }
    }
}
