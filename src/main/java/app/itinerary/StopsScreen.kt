/*
 * Shows the stop list held in StopsViewModel's flows, along with each row's favourite state.
 * StopsTab collects the stops, loading, error and review-prompt flows, and it shows a spinner, an
 * error text or the list, in that order of priority. A LaunchedEffect keyed on the prompt value
 * hands markReviewShown and the prompt state to InAppReview. StopItem keeps one favourite flag per
 * stop, fed by favoritesManager.isFavorite, and passes it to StopHeaderContent. The caller owns
 * the list state, so the scroll position outlives recompositions and drives the scroll-to-top
 * button.
 */
package app.itinerary

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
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
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.ui.ScreenLambdas
import fr.gallalix.horairestrammontpellier.data.Stop

/**
 * The Stops tab: every stop by name, each with its favourite toggle; a tap opens the stop's
 * details; a button scrolls back to the top once the list has scrolled. The first favourite asks
 * for the in-app review.
 */
@Suppress("UNCHECKED_CAST")
@Composable
fun StopsTab(
    modifier: Modifier,
    viewModel: StopsViewModel,
    onStopClick: (Stop) -> Unit,
    listState: LazyListState
) {
    // Keyed on Unit, the effect runs once when the tab enters composition, and its result is
    // disposed when the tab leaves.
    DisposableEffect(Unit, ScreenLambdas(11) as (DisposableEffectScope.() -> DisposableEffectResult))

    val stops = viewModel.stops.collectAsState()
    val isLoading = viewModel.isLoading.collectAsState()
    val error = viewModel.error.collectAsState()
    val reviewPrompt = viewModel.reviewPrompt.collectAsState()
    val context = LocalContext.current
    // Each change of the prompt value cancels the previous launch and starts a new one, which gets
    // the live state rather than a copy.
    LaunchedEffect(reviewPrompt.value) {
        InAppReview.launch(context, viewModel::markReviewShown, reviewPrompt)
    }
    // derivedStateOf recomposes only when the Boolean flips: going from index 0 to 1 shows the
    // button, while going from 1 to 5 changes nothing.
    val showScrollToTop = remember(listState) { derivedStateOf(ScrolledDownCondition(listState, 1)) }
    val scope = rememberCoroutineScope()

    Box(modifier = modifier.fillMaxSize()) {
        // The branches are tried in order, and the list branch gives LineListContent a new
        // ArrayList copy of the stops on every recomposition.
        when {
            isLoading.value -> CircularProgressIndicator(modifier = Modifier.align(Alignment.Center))
            error.value != null -> Text(
                text = error.value.orEmpty(),
                modifier = Modifier.align(Alignment.Center).padding(32.dp),
                textAlign = TextAlign.Center,
                style = MaterialTheme.typography.titleMedium
            )
            else -> LazyColumn(
                modifier = Modifier.fillMaxSize(),
                state = listState,
                contentPadding = PaddingValues(16.dp),
                verticalArrangement = Arrangement.spacedBy(8.dp),
                content = LineListContent(ArrayList(stops.value), onStopClick, viewModel)
            )
        }
        // The button is drawn after the branch content in the same Box, so it sits above the
        // spinner, the error or the list.
        if (showScrollToTop.value) {
            // The click is remembered per listState, and it scrolls in a scope tied to this
            // composition, so leaving the tab cancels a running scroll.
            FloatingActionButton(
                onClick = remember(listState) { ScrollToTopClick(scope, listState, 1) },
                modifier = Modifier.align(Alignment.BottomEnd).padding(16.dp)
            ) {
                Icon(Icons.Filled.KeyboardArrowUp, contentDescription = "Scroll to top")
            }
        }
    }
}

/** One stop of the Stops tab: its header row with the favourite toggle; a tap selects the stop. */
@Composable
fun StopItem(stop: Stop, onStopClick: (Stop) -> Unit, viewModel: StopsViewModel) {
    // The flag reads false until the flow's first emission, and it resets whenever a different
    // stop is passed.
    val isFavorite = remember(stop) { mutableStateOf<Any?>(false) }
    LaunchedEffect(stop) {
        // Collection runs until the stop changes or the item leaves composition, so the flag keeps
        // following the stored favourites.
        viewModel.favoritesManager.isFavorite(stop.logicalStop).collect { isFavorite.value = it }
    }
    // Because the handler is remembered by stop only, a new onStopClick from the caller is not
    // picked up while the stop stays the same.
    Card(modifier = Modifier.fillMaxWidth().clickable(onClick = remember(stop) { StopSelectedHandler(stop, onStopClick) })) {
        StopHeaderContent(stop, viewModel, isFavorite)()
    }
}
