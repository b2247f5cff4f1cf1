/*
 * Renders a full-width card row that shows how many destinations the given state holds and opens
 * the stops bottom sheet on tap. The title and count are on the left and a trailing icon is on the
 * right. The count is read from destinations.value during composition, so changing that state
 * recomposes the row with the new count.
 */
package app.itinerary

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.ui2.AppIcon
import app.stops.StopsViewModel
import fr.gallalix.horairestrammontpellier.R

@Composable
fun StopsCountContent(viewModel: StopsViewModel, destinations: MutableState<List<Destination>>) {
    // Keying remember on viewModel keeps one function reference across recompositions, so
    // clickable gets a stable onClick until another view model is passed.
    val openBottomSheet = remember(viewModel) { viewModel::openStopsSheet }
    // clickable comes before padding, so taps on the 16dp padding also open the sheet.
    Row(
        modifier = Modifier.fillMaxWidth().clickable(onClick = openBottomSheet).padding(16.dp), 
        horizontalArrangement = Arrangement.SpaceBetween, 
        verticalAlignment = Alignment.CenterVertically) {
        Column(modifier = Modifier, horizontalAlignment = Alignment.Start, verticalArrangement = Arrangement.Top) {
            Text(
                text = stringResource(id = R.string.stops_card_title), 
                color = MaterialTheme.colorScheme.onErrorContainer,
                style = MaterialTheme.typography.titleMedium
            )
            // Only a count of exactly one uses the singular text. Zero or more than one uses the
            // formatted plural, so 3 fills stops_time_column with 3.
            val stopsText = if (destinations.value.size == 1) {
                stringResource(id = R.string.stop_singular)
            } else {
                stringResource(id = R.string.stops_time_column, destinations.value.size)
            }
            Text(
                text = stopsText,
                color = MaterialTheme.colorScheme.onErrorContainer.copy(alpha = 0.7f),
                style = MaterialTheme.typography.bodyMedium
            )
        }
        // contentDescription is null, so accessibility services skip the icon and rely on the
        // texts.
        Icon(imageVector = AppIcon.trailingIcon(), contentDescription = null, tint = MaterialTheme.colorScheme.onErrorContainer)
    }
}
