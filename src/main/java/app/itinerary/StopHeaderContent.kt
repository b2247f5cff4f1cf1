/*
 * Draws a stop's header row, with the stop name filling the free width and a favourite toggle plus
 * a trailing arrow at the end. The favourite state is a MutableState owned by the caller. The
 * button's icon reads that state, and the click handler, built by StopActions from the same stop,
 * view model and state, handles taps.
 */
package app.itinerary

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.KeyboardArrowRight
import androidx.compose.material.icons.filled.Favorite
import androidx.compose.material.icons.filled.FavoriteBorder
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.ui.StopActions
import fr.gallalix.horairestrammontpellier.data.Stop

internal class StopHeaderContent(
    private val stop: Stop,
    private val viewModel: StopsViewModel,
    private val isFavorite: MutableState<Any?>
) {
    @Composable
     operator fun invoke() {
        Row(
            Modifier.fillMaxWidth().padding(16.dp), Arrangement.SpaceBetween, Alignment.CenterVertically
        ) {
            // weight(1f) lets the name take all width the action row does not need, so a long name
            // shrinks toward the icons instead of pushing them off screen.
            Text(
                text = stop.name,
                modifier = Modifier.weight(1f),
                color = MaterialTheme.colorScheme.onSurface,
                style = MaterialTheme.typography.titleMedium
            )
            // The 8dp gap separates the favourite button from the arrow.
            Row( verticalAlignment = Alignment.CenterVertically, horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                // The click handler and the button content share the same favourite state object. A
                // change made through one is seen by the other on recomposition.
                val favorite = isFavorite.value == true
                // favorite is true only when the state holds exactly true. A null, false or
                // non-Boolean value shows the outlined heart in onSurfaceVariant with the "Add to
                // favorites" label.
                IconButton(
                    onClick = StopActions(
                        stop, viewModel, isFavorite)
                    , content = {
                        Icon(
                            imageVector = if (favorite) Icons.Filled.Favorite else Icons.Filled.FavoriteBorder,
                            contentDescription = if (favorite) "Remove from favorites" else "Add to favorites",
                            tint = if (favorite) MaterialTheme.colorScheme.primary else MaterialTheme.colorScheme.onSurfaceVariant
                        )
                    })
                // The arrow is decorative and not clickable. It has no content description, so
                // screen readers skip it.
                Icon(
                    imageVector = Icons.AutoMirrored.Filled.KeyboardArrowRight,
                    contentDescription = null,
                    tint = MaterialTheme.colorScheme.onSurfaceVariant
                )
            }
        }
    }
}
