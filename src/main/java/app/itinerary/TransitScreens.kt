/*
 * Builds the stop-details screen and the per-direction schedule card. StopDetails registers two
 * disposable effects, collects the view model's schedule, error, line, favourite and review-prompt
 * flows as state, and maps line ids to colours. It then shows a header with a favourite toggle
 * above one of three bodies: a no-schedule message, a loading spinner or a lazy list of schedules.
 * DirectionSchedule places RouteCardContent in a full-width card in the surface colour.
 */
package app.itinerary

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Favorite
import androidx.compose.material.icons.filled.FavoriteBorder
import androidx.compose.material.icons.filled.Info
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.DisposableEffectScope
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.ui.ScreenLambdas
import app.ui.theme.AppTheme
import fr.gallalix.horairestrammontpellier.R
import fr.gallalix.horairestrammontpellier.data.Stop

object TransitScreens {

    // The card always fills the width; the modifier parameter is not applied
    @Composable
    fun DirectionSchedule(
        lineId: String,
        directionName: String,
        lineName: String,
        times: ArrayList<String>,  // Waits for this direction, e.g. "3 min"
        lineColor: Color,
        modifier: Modifier = Modifier
    ) {
        Card(
            modifier = Modifier.fillMaxWidth(),
            colors = CardDefaults.cardColors(containerColor = MaterialTheme.colorScheme.surface)
        ) {
            // The arguments are given in a different order from this function's parameters:
            // colour, line name, direction, id, then waits.
            RouteCardContent(lineColor, lineName, directionName, lineId, times)()
        }
    }

    /**
     * Covers the casts of the effect bodies to DisposableEffectScope lambdas.
     */
    @Suppress("UNCHECKED_CAST")
    @Composable
    fun StopDetails(
        modifier: Modifier,
        stop: Stop,
        viewModel: StopDetailViewModel,
        onBackClick: () -> Unit
    ) {
        // Keyed on Unit, so this effect runs once when the screen enters composition and is
        // disposed when it leaves.
        DisposableEffect(Unit, ScreenLambdas(10) as (DisposableEffectScope.() -> DisposableEffectResult))
        // Keyed on the view model, so a new view model disposes the old effect, which stops its
        // polling, before polling starts for the new one.
        DisposableEffect(
            viewModel,
            DisposableEffectLambda(viewModel, 4) as (DisposableEffectScope.() -> DisposableEffectResult)
        )

        // Each State triggers recomposition when its flow emits a new value.
        val scheduleResponse = viewModel.schedules.collectAsState()
        val errorMessage = viewModel.error.collectAsState()
        val lineList = viewModel.lines.collectAsState()
        val isFavorite = viewModel.isFavorite.collectAsState()
        val reviewPrompt = viewModel.reviewPrompt.collectAsState()
        val context = LocalContext.current
        val scope = rememberCoroutineScope()

        // Restarts on every change of the prompt. The launcher does nothing while it is off; once
        // the first favourite raised it, the review is asked for and then marked shown.
        LaunchedEffect(reviewPrompt.value) {
            InAppReview.launch(context, viewModel::markReviewShown, reviewPrompt)
        }

        // Rebuilt only when the line list itself changes. Keys are the ids as strings, and a
        // repeated id keeps the last colour: lines (1, "#FF0000") then (1, null) give {"1": null},
        // which DirectionScheduleItem draws in gray.
        val lineColorMap = remember(lineList.value) {
            val map = LinkedHashMap<String, String?>()
            for (line in lineList.value) {
                map[line.id.toString()] = line.color
            }
            map
        }

        // The caller's modifier is applied only here, before the full-size and background
        // modifiers.
        Column(modifier = modifier.fillMaxSize().background(AppTheme.currentCustomColors().background)) {
            Row(
                modifier = Modifier.fillMaxWidth().padding(16.dp),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // With weight(1f), a long stop name takes the remaining width and the favourite
                // button stays at the row's end.
                Text(
                    text = stop.name,
                    modifier = Modifier.weight(1f),
                    style = MaterialTheme.typography.headlineMedium
                )

                // Built again on each recomposition and given the isFavorite State rather than its
                // current value.
                IconButton(
                    onClick = LocationActionOrFavorite(stop, scope, isFavorite, viewModel)
                ) {
                    // The icon and its description both follow isFavorite.value, so they change on
                    // the same recomposition.
                    Icon(
                        imageVector = if (isFavorite.value) Icons.Filled.Favorite else Icons.Filled.FavoriteBorder,
                        contentDescription = if (isFavorite.value) "Remove from favorites" else "Add to favorites"
                    )
                }
            }

            // weight(1f) gives this box all the height left under the header.
            Box(modifier = Modifier.fillMaxWidth().weight(1f)) {
                // An error and an empty schedule both show the same message
                if (errorMessage.value != null || scheduleResponse.value?.schedules?.isEmpty() == true) {
                    Column(
                        modifier = Modifier.fillMaxSize().padding(32.dp),
                        verticalArrangement = Arrangement.Center,
                        horizontalAlignment = Alignment.CenterHorizontally
                    ) {
                        Icon(
                            imageVector = Icons.Filled.Info,
                            contentDescription = null,
                            modifier = Modifier.size(48.dp),
                            tint = MaterialTheme.colorScheme.primary
                        )
                        Spacer(Modifier.height(16.dp))
                        Text(
                            text = stringResource(R.string.no_schedule),
                            textAlign = TextAlign.Center,
                            style = MaterialTheme.typography.titleMedium
                        )
                        Spacer(Modifier.height(8.dp))
                        Text(
                            text = stringResource(R.string.no_schedule_hint),
                            color = MaterialTheme.colorScheme.onSurfaceVariant,
                            textAlign = TextAlign.Center,
                            style = MaterialTheme.typography.bodyMedium
                        )
                    }
                } else if (scheduleResponse.value == null) {
                    // Reached only when there is no error and the response is still null. Because
                    // the error test comes first, an error never shows this spinner.
                    Column(
                        modifier = Modifier.fillMaxSize(),
                        verticalArrangement = Arrangement.Center,
                        horizontalAlignment = Alignment.CenterHorizontally
                    ) {
                        CircularProgressIndicator()
                        Spacer(Modifier.height(16.dp))
                        Text(
                            text = stringResource(R.string.loading_schedules),
                            color = MaterialTheme.colorScheme.onSurfaceVariant,
                            style = MaterialTheme.typography.bodyLarge
                        )
                    }
                } else {
                    // Reached with a non-empty schedule list, and also when `schedules` itself is
                    // null. The State object is passed rather than its value, so the list follows
                    // each refresh.
                    LazyColumn(
                        modifier = Modifier.fillMaxSize(),
                        contentPadding = PaddingValues(16.dp),
                        verticalArrangement = Arrangement.spacedBy(8.dp),
                        content = ScheduleListLambda(2, scheduleResponse, lineColorMap)
                    )
                }
            }
        }
    }
}
