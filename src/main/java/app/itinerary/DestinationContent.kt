/*
 * Shows a line's forward destination as one vertically centered row: a white forward arrow
 * followed by the destination name.
 */
package app.itinerary

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowForward
import fr.gallalix.horairestrammontpellier.R
import fr.gallalix.horairestrammontpellier.data.Line

@Composable
fun DestinationContent(line: Line) {
    Row(
        modifier = Modifier,
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // size is applied before padding, so the arrow keeps a 24dp box and the 4dp start padding
        // comes out of it, leaving 20dp of width for the drawing. AutoMirrored flips the arrow in
        // right-to-left layouts.
        Icon(imageVector = Icons.AutoMirrored.Filled.ArrowForward, contentDescription = stringResource(id = R.string.destination), modifier = Modifier.size(24.dp).padding(start = 4.dp), tint = Color.White)
        // A null destinationForward falls back to the generic destination label. weight(1f, true)
        // makes the text fill the width left after the icon.
        Text(
            text = line.lineParams.destinationForward ?: stringResource(id = R.string.destination), 
            color = MaterialTheme.colorScheme.onBackground, 
            modifier = Modifier.weight(1f, true)
        )
    }
}
