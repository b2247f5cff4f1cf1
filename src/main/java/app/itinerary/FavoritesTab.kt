/*
 * Renders the favourite stops held by FavoritesViewModel as a tappable list of names, or a centred
 * message when there are none. The tab collects viewModel.favorites as Compose state, so each new
 * list the view model publishes recomposes the screen. A tap on a name hands that Stop to the
 * caller's onStopClick.
 */
package app.itinerary

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.DisposableEffectScope
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.ui.ScreenLambdas
import app.ui.theme.AppTheme
import fr.gallalix.horairestrammontpellier.R
import fr.gallalix.horairestrammontpellier.data.Stop

/**
 * Centered full-screen message that FavoritesTab shows when there are no favorite stops.
 */
@Composable
fun EmptyState() {
    // Fills the whole space and centres its single text both ways, so the message sits mid-screen
    // inside a 16 dp margin.
    Column(
            modifier = Modifier.fillMaxSize().padding(16.dp),
            horizontalAlignment = Alignment.CenterHorizontally,
            verticalArrangement = Arrangement.Center
    ) {
        Text(
            text = stringResource(R.string.no_favorites),
            textAlign = TextAlign.Center,
            style = MaterialTheme.typography.titleMedium
        )
    }
}

/**
 * The Favourites tab: the favourite stops kept in DataStore; a tap opens the stop's details.
 */
@Suppress("UNCHECKED_CAST")
@Composable
fun FavoritesTab(
    modifier: Modifier,
    viewModel: FavoritesViewModel,
    onStopClick: (Stop) -> Unit
) {
    // The favorites_screen view, logged each time the tab shows
    DisposableEffect(Unit, ScreenLambdas(5) as (DisposableEffectScope.() -> DisposableEffectResult))

    // collectAsState subscribes to the StateFlow and starts from its current value; reading
    // stops.value below makes this composable recompose whenever the favourites list changes.
    val stops = viewModel.favorites.collectAsState()
    // The background comes from the app's custom colour set rather than the Material colour
    // scheme.
    val background =
        AppTheme.currentCustomColors().background
    Column(
            modifier = modifier.fillMaxSize().background(background)
    ) {
        // An empty list shows EmptyState in place of the list, and any non-empty list shows the
        // LazyColumn, so the two never appear together.
        if (stops.value.isEmpty()) {
            EmptyState()
        } else {
            // Only visible rows are composed; the content gets 16 dp of padding and 8 dp between
            // rows.
            LazyColumn(
                modifier = Modifier.fillMaxSize(),
                contentPadding = PaddingValues(16.dp),
                verticalArrangement = Arrangement.spacedBy(8.dp)
            ) {
                // No key is given, so rows are tracked by their position in the list.
                items(stops.value) { stop ->
                    Text(
                        text = stop.name,
                        modifier =
                            Modifier.clickable {
                                // The lambda captures this row's stop, so the callback receives
                                // the tapped Stop object itself, not an index.
                                onStopClick(stop)
                            },
                        style =
                            MaterialTheme.typography.titleMedium
                    )
                }
            }
        }
    }
}
