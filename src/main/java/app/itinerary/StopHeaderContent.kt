package app.itinerary

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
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

/**
 * Header row for a stop. The name sits on the left, and an action button plus a trailing icon sit
 * on the right.
 */
internal class StopHeaderContent(
    private val stop: Stop,
    private val onStopClick: (Stop) -> Unit,
    private val expanded: MutableState<Boolean>
) {
    @Composable
     operator fun invoke() {
        Row(
            Modifier.fillMaxWidth().padding(16.dp), Arrangement.SpaceBetween, Alignment.CenterVertically
        ) {
            // weight(1f) gives a long name only the space left after the actions, so the actions
            // are never pushed out of the row.
            Text(
                text = stop.name,
                modifier = Modifier.weight(1f),
                color = MaterialTheme.colorScheme.q,
                style = MaterialTheme.typography.h
            )
            Row( verticalAlignment = Alignment.CenterVertically, horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                // The click handler and the button content share the same expanded state object. A
                // change made through one is seen by the other on recomposition.
                IconButton(
                    onClick = StopActions(
                        stop, onStopClick, expanded)
                    , content = { RouteRowContent(expanded, 2)() })
                // No content description is set, so accessibility services treat this icon as
                // decorative.
                Icon(
                    imageVector = a.a_2.v(),
                    contentDescription = null,
                    tint = MaterialTheme.colorScheme.s
                )
            }
        }
    }
}
