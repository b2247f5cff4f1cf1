/*
 * Renders a schedule's delay text in a padded row, optionally preceded by a small clock icon. The
 * class holds both inputs and its invoke operator emits the UI, so a caller builds an instance and
 * then calls it like a composable function.
 */
package app.itinerary

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Schedule
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import fr.gallalix.horairestrammontpellier.data.Schedule

internal class DelayLabelContent(
    private val showDelayIcon: Boolean,
    private val schedule: Schedule
) {
    @Composable
    operator fun invoke() {
        Row( Modifier.padding(horizontal = 12.dp, vertical = 6.dp),
            Arrangement.spacedBy(4.dp), Alignment.CenterVertically
           ) {
           // When showDelayIcon is false the row holds only the text, which then starts right at
           // the 12dp padding edge.
           if (showDelayIcon) {
               // The icon has no content description, so accessibility services skip it and the
               // delay text alone carries the meaning.
               Icon(
                    imageVector = Icons.Filled.Schedule,
                    contentDescription = null,
                    modifier = Modifier.size(16.dp),
                    tint = MaterialTheme.colorScheme.onSurfaceVariant
                )
            }
            // The delay string is shown exactly as the schedule holds it, in the same muted colour
            // as the icon.
            Text(
                text = schedule.delay,
                color = MaterialTheme.colorScheme.onSurfaceVariant,
                style = MaterialTheme.typography.bodyMedium
            )
        }
    }
}
