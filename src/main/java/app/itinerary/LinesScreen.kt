/*
 * Loads the operator's lines once through TamService and shows them as two groups in a LazyColumn,
 * with a spinner while loading and an error text when the call fails. The loaded list and the
 * failure flag are local state, written by a LaunchedEffect and read during composition. The list
 * is sorted and split through ScreenLambdas variants 8 and 7, then built by LineListContent;
 * LineItem draws one row, and the two header composables title the groups. A floating button
 * appears while ScrolledDownCondition holds for the list state.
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
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.KeyboardArrowUp
import androidx.compose.material3.Card
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.FloatingActionButton
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.DisposableEffectScope
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.ui.ActionLambda
import app.ui.ScreenLambdas
import fr.gallalix.horairestrammontpellier.R
import fr.gallalix.horairestrammontpellier.data.Line
import fr.gallalix.horairestrammontpellier.network.TamService
import kotlinx.coroutines.CancellationException

/**
 * The Lines tab: the operator's lines, trams first then the other lines, each sorted by id; a tap
 * opens the line; a button scrolls back to the top once the list has scrolled.
 */
@Suppress("UNCHECKED_CAST")
@Composable
fun LinesScreen(
    modifier: Modifier,
    onLineClick: (Line) -> Unit,
    listState: LazyListState,
    tamService: TamService
) {
    // Keyed on Unit, so ScreenLambdas variant 6 runs once per entry into composition.
    DisposableEffect(Unit, ScreenLambdas(6) as (DisposableEffectScope.() -> DisposableEffectResult))

    // Null while loading. Not keyed on tamService: a Retrofit service never equals itself.
    val lines = remember { mutableStateOf<List<Line>?>(null) }
    // This flag is set here but never cleared, so after a failure only the error text shows until
    // LinesScreen leaves composition.
    val failed = remember { mutableStateOf(false) }
    // The fetch runs once per entry into composition and is cancelled if the screen leaves before
    // it completes.
    LaunchedEffect(Unit) {
        try {
            lines.value = tamService.getLines()
        } catch (e: CancellationException) {
            // Rethrown so that leaving composition cancels the coroutine, instead of the
            // cancellation being caught below and shown as a load error.
            throw e
        } catch (e: Exception) {
            e.printStackTrace()
            failed.value = true
        }
    }
    // derivedStateOf recomposes its readers only when the Boolean result flips, not on every
    // scroll change; remember(listState) rebuilds it for a new list state.
    val showScrollToTop = remember(listState) { derivedStateOf(ScrolledDownCondition(listState, 0)) }
    // This scope is cancelled when LinesScreen leaves composition, which stops any scroll the
    // button started.
    val scope = rememberCoroutineScope()

    Box(modifier = modifier.fillMaxSize()) {
        val loaded = lines.value
        // failed is tested first, so the error text shows even though lines stays null after a
        // failed call.
        when {
            failed.value -> Text(
                text = stringResource(R.string.lines_error),
                modifier = Modifier.align(Alignment.Center).padding(32.dp),
                textAlign = TextAlign.Center,
                style = MaterialTheme.typography.titleMedium
            )
            loaded == null -> CircularProgressIndicator(modifier = Modifier.align(Alignment.Center))
            else -> {
                // Recomputed only when the loaded list changes. sortedBy is stable and partition
                // keeps order, so both halves stay in key order; partition's first half holds the
                // lines for which variant 7 returns true.
                val groups = remember(loaded) {
                    loaded.sortedBy { ScreenLambdas(8)(it) as Int }.partition { ScreenLambdas(7)(it) as Boolean }
                }
                // LineListContent receives the non-matching half first and the matching half
                // second, each copied into an ArrayList.
                LazyColumn(
                    modifier = Modifier.fillMaxSize(),
                    state = listState,
                    contentPadding = PaddingValues(16.dp),
                    verticalArrangement = Arrangement.spacedBy(8.dp),
                    content = LineListContent(ArrayList(groups.second), ArrayList(groups.first), onLineClick)
                )
            }
        }
        // Drawn after the list in the Box, so the button sits above the list at the bottom end.
        if (showScrollToTop.value) {
            FloatingActionButton(
                onClick = remember(listState) { ScrollToTopClick(scope, listState, 0) },
                modifier = Modifier.align(Alignment.BottomEnd).padding(16.dp)
            ) {
                Icon(Icons.Filled.KeyboardArrowUp, contentDescription = "Scroll to top")
            }
        }
    }
}

/** The header of the tram lines. */
@Composable
fun PrimaryLinesHeader() {
    Text(text = stringResource(R.string.tram_lines), style = MaterialTheme.typography.titleLarge)
}

/** The header of the other lines. */
@Composable
fun SecondaryLinesHeader() {
    Text(
        text = stringResource(R.string.bus_lines),
        modifier = Modifier.padding(top = 8.dp),
        style = MaterialTheme.typography.titleLarge
    )
}

/**
 * One line: its number on a badge of the line's colours (round for trams, square for the other
 * lines) and its name.
 */
@Composable
fun LineItem(line: Line, onClick: (Line) -> Unit, isSecondary: Boolean) {
    // Both colours are parsed once per line; parseColor throws IllegalArgumentException for
    // strings it cannot read.
    val background = remember(line) { Color(android.graphics.Color.parseColor(line.color)) }
    val text = remember(line) { Color(android.graphics.Color.parseColor(line.textColor)) }
    // The handler is remembered per line, so the same ActionLambda object survives recompositions
    // until the line changes.
    Card(modifier = Modifier.fillMaxWidth().clickable(onClick = remember(line) { ActionLambda(3, onClick, line) })) {
        Row(
            modifier = Modifier.fillMaxWidth().padding(12.dp),
            horizontalArrangement = Arrangement.spacedBy(12.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Trams get a circle and the other lines an 8 dp rounded square, each 40 dp across
            // with the number centred.
            Box(
                modifier = Modifier.size(40.dp)
                    .background(background, if (isSecondary) RoundedCornerShape(8.dp) else CircleShape),
                contentAlignment = Alignment.Center
            ) {
                Text(text = line.shortName, color = text, style = MaterialTheme.typography.titleMedium)
            }
            // weight(1f) lets the long name take the rest of the row after the badge and the 12 dp
            // gap.
            Column(modifier = Modifier.weight(1f)) {
                Text(text = line.longName, style = MaterialTheme.typography.titleMedium)
            }
        }
    }
}
