/*
 * Draws the body of a traffic information card: a header row with title, validity period and an
 * arrow button, and below it details that animate open and closed. The header row and the arrow
 * button both call an ActionLambda of kind 5 holding the info and the shared expanded state. The
 * arrow icon and AnimatedVisibility both read that state, so one flag drives the whole card. The
 * details are drawn by Content with the image click callback and image loader.
 */
package app.itinerary

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.expandVertically
import androidx.compose.animation.shrinkVertically
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.KeyboardArrowDown
import androidx.compose.material.icons.filled.KeyboardArrowUp
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.ui.ActionLambda
import coil.ImageLoader
import fr.gallalix.horairestrammontpellier.R
import fr.gallalix.horairestrammontpellier.data.TrafficInfo
import org.threeten.bp.LocalDate
import org.threeten.bp.format.DateTimeFormatter
import java.util.Locale

internal class TrafficInfoCardContent(
    private val trafficInfo: TrafficInfo,
    private val expandedState: MutableState<Boolean>,
    private val onImageClick: (String) -> Unit,
    private val imageLoader: ImageLoader
) {
    @Composable
    operator fun invoke(columnScope: ColumnScope) {
        Column(
            modifier = Modifier.padding(16.dp),
            verticalArrangement = Arrangement.spacedBy(8.dp)
        ) {
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .clickable(onClick = remember(trafficInfo) {
                        ActionLambda(5, trafficInfo, expandedState)
                    }),
                horizontalArrangement = Arrangement.SpaceBetween
            ) {
                // weight(1f) gives the text the width left after the icon button, which
                // SpaceBetween pushes to the end.
                Column(
                    modifier = Modifier.weight(1f),
                    verticalArrangement = Arrangement.spacedBy(4.dp)
                ) {
                    val title = trafficInfo.title
                    Text(
                        text = title,
                        color = MaterialTheme.colorScheme.onSurface,
                        style = MaterialTheme.typography.titleMedium
                    )
                    // Both dates need two-digit day and month and a four-digit year; a field such
                    // as 5 instead of 05 throws DateTimeParseException, and parsing repeats on
                    // every recomposition.
                    val startDate =
                        LocalDate.parse(trafficInfo.startDate, DateTimeFormatter.ofPattern("dd/MM/yyyy"))
                    val endDate =
                        LocalDate.parse(trafficInfo.endDate, DateTimeFormatter.ofPattern("dd/MM/yyyy"))
                    // Device locale, full month name and unpadded day, so under a French locale
                    // the ninth of March reads "9 mars" followed by the year.
                    val formatter = DateTimeFormatter.ofPattern("d MMMM yyyy", Locale.getDefault())
                    // The formatted dates fill the traffic_period placeholders in start, end
                    // order.
                    val period = stringResource(R.string.traffic_period, formatter.format(startDate), formatter.format(endDate))
                    Text(
                        text = period,
                        color = MaterialTheme.colorScheme.onSurface.copy(alpha = 0.8f),
                        style = MaterialTheme.typography.bodySmall
                    )
                }
                // Same key and action as the row, so tapping the arrow and tapping the row do the
                // same thing.
                IconButton(onClick = remember(trafficInfo) { ActionLambda(5, trafficInfo, expandedState) }) {
                    // Points up while expanded and down while collapsed.
                    Icon(
                        imageVector = if (expandedState.value) Icons.Filled.KeyboardArrowUp else Icons.Filled.KeyboardArrowDown,
                        contentDescription = null
                    )
                }
            }
            // When expanded turns false the details shrink, then leave composition; when it turns
            // true they expand in.
            AnimatedVisibility(
                visible = expandedState.value,
                enter = expandVertically(),
                exit = shrinkVertically()
            ) {
                // The details receive this AnimatedVisibility scope as their receiver.
                Content(trafficInfo, onImageClick, imageLoader)
            }
        }
    }
}
