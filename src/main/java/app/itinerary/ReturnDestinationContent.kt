/*
 * Shows a line's backward destination as a row with a white forward arrow followed by the
 * destination name. An instance is built from a Line and called like a composable function to emit
 * the row.
 */
package app.itinerary

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowForward
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import fr.gallalix.horairestrammontpellier.R
import fr.gallalix.horairestrammontpellier.data.Line

internal class ReturnDestinationContent(private val line: Line) {
    @Composable
    operator fun invoke() {
        // Arrangement.Center has no spare width to share out here, because the Text's weight(1f)
        // takes all the width left after the icon.
        Row( Modifier, Arrangement.Center, Alignment.CenterVertically) {
            // The 4dp start padding is applied after size, so it sits inside the 24dp box and
            // leaves the arrow 20dp of width. The arrow's fixed white tint does not follow the
            // theme, unlike the text's onBackground colour.
            Icon(
                imageVector = Icons.AutoMirrored.Filled.ArrowForward,
                contentDescription = stringResource(id = R.string.destination),
                modifier = Modifier.size(24.dp).padding(start = 4.dp),
                tint = Color.White
            )
            // Falls back to the same label when the line has no backward destination
            Text(
                text = line.lineParams.destinationBackward
                    ?: stringResource(id = R.string.destination), modifier = Modifier.weight(1f),
                color = MaterialTheme.colorScheme.onBackground,
            )
        }
    }
}
