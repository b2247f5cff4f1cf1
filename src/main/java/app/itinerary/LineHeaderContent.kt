/*
 * Renders a line's header as two stacked white texts: a type-and-number title above the long name,
 * which is faded to 90% alpha.
 */
package app.itinerary

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import fr.gallalix.horairestrammontpellier.data.Line
import java.util.Locale

@Composable
fun LineHeaderContent(line: Line) {
    Column(
        modifier = Modifier.padding(16.dp),
        verticalArrangement = Arrangement.spacedBy(4.dp),
        horizontalAlignment = Alignment.Start
    ) {
        // Matching uses the lowercased type, so "TRAMWAY" gives "Tram" and "Autobus" gives "Bus".
        // Any other type keeps its original spelling with only the first letter title-cased in the
        // default locale, so "metro" becomes "Metro".
        val typeDisplayName = when(line.type.lowercase()) {
            "tramway" -> "Tram"
            "bus", "autobus" -> "Bus"
            else -> line.type.replaceFirstChar { if (it.isLowerCase()) it.titlecase(Locale.getDefault()) else it.toString() }
        }
        
        // For type "tramway" and shortName "2", this shows "Tram 2".
        Text(
            text = "$typeDisplayName ${line.shortName}",
            style = MaterialTheme.typography.titleLarge,
            color = Color.White
        )
        Text(
            text = line.longName,
            style = MaterialTheme.typography.titleMedium,
            color = Color.White.copy(alpha = 0.9f)
        )
    }
}
