/*
 * Draws one stop as a full-width padded row with the stop name on one side and a details icon on
 * the other, both taking their style and tint from the app theme.
 */
package app.itinerary

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.ui2.AppIcon
import app.ui2.AppIcons
import app.ui2.AppText
import app.ui2.LocalAppColorScheme
import app.ui2.LocalAppTypography
import fr.gallalix.horairestrammontpellier.data.Stop

/**
 * Declared on ColumnScope, so it can only be called inside a Column's content.
 */
@Composable
fun ColumnScope.StopCard(stop: Stop) {
    Row(
        modifier = Modifier.fillMaxWidth().padding(16.dp),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically
    ) {
        AppText(
            text = stop.name,
            style = LocalAppTypography.current.titleMedium
        )
        AppIcon(
            imageVector = AppIcons.viewDetails,
            contentDescription = "View details",
            tint = LocalAppColorScheme.current.onSurfaceVariant
        )
    }
}
