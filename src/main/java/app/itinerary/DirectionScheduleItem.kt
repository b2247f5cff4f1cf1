/*
 * Turns one direction's schedules into a DirectionSchedule card: the direction name comes from the
 * first entry, the waits are each entry's delay in list order, and the colour is looked up by
 * lineId.
 */
package app.itinerary

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import fr.gallalix.horairestrammontpellier.data.Schedule

class DirectionScheduleItem(
    val lineId: String,
    val schedules: List<Schedule>,
    val lineName: String,
    val lineColors: Map<String, String?>
) {

    @Composable
    operator fun invoke(p1: LazyItemScope) {
        // schedules must be non-empty, because first() throws on an empty list.
        val directionName = schedules.first().directionName
        val times = schedules.mapTo(ArrayList(schedules.size)) { it.delay }
        val colorString = lineColors[lineId]
        // A missing key and a null value both fall back to gray.
        val lineColor = if (colorString != null) Color(android.graphics.Color.parseColor(colorString)) else Color.Gray
        TransitScreens.DirectionSchedule(
            lineId = lineId,
            directionName = directionName,
            lineName = lineName,
            times = times,
            lineColor = lineColor
        )
    }
}
