/*
 * Draws one route card as a Compose column on a faintly tinted background, with a round badge
 * showing the route code next to the line name, an optional terminus line and up to three schedule
 * pills. The class keeps its inputs as fields and draws them when it is invoked as a composable.
 */
package app.itinerary

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import app.ui.theme.AppTheme

class RouteCardContent(private val tint: Color, private val terminus: String, private val lineName: String, private val routeCode: String, private val schedules: ArrayList<String>) {
  @Composable
  operator fun invoke() {
    val badgeSize = 40
    val spacing = 16
    // The tint at 10% alpha forms the card background, and the same tint colours the badge text.
    Column(modifier = Modifier.fillMaxWidth().background(tint.copy(alpha = 0.1f)).padding(spacing.dp)) {
      // Header: Badge + Line name
      Row(modifier = Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.CenterVertically) {
        Surface(modifier = Modifier.size(badgeSize.dp), shape = CircleShape, color = AppTheme.currentCustomColors().card) {
          Box(contentAlignment = Alignment.Center) { Text(text = routeCode, color = tint, fontWeight = FontWeight.Bold) }
        }
        Spacer(modifier = Modifier.width(spacing.dp))
        Text(text = lineName, color = MaterialTheme.colorScheme.onSurface, style = MaterialTheme.typography.titleMedium)
      }

      // Terminus/Destination (if it differs from the line name, ignoring case)
      if (!terminus.equals(lineName, ignoreCase = true)) {
        // The 52 dp start inset equals the 40 dp badge plus the 16 dp spacer, so the terminus
        // lines up under the line name.
        Column(modifier = Modifier.padding(start = 52.dp, top = 4.dp)) {
          Text(text = "Terminus $terminus", color = MaterialTheme.colorScheme.onSurfaceVariant, style = MaterialTheme.typography.bodySmall)
        }
      }

      // Schedule countdowns
      Row(modifier = Modifier.fillMaxWidth().padding(top = 8.dp), horizontalArrangement = Arrangement.spacedBy(spacing.dp)) {
        // At most three schedules are shown, and an empty list leaves the row empty.
        schedules.take(3).forEach { schedule ->
          val isSoon = schedule.contains("min") && schedule.replace(Regex("[^0-9]"), "").toIntOrNull()?.let { it < 5 } ?: false
          val containerColor = if (isSoon) AppTheme.currentCustomColors().pillDark else AppTheme.currentCustomColors().pill
          // Soon pills use the darker pill colour and bold text; the others keep the default
          // weight.
          Surface(shape = MaterialTheme.shapes.small, color = containerColor) { Text(text = schedule, fontWeight = if (isSoon) FontWeight.Bold else null) }
        }
      }
    }
  }
}
