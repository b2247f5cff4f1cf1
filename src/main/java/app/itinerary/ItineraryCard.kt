/*
 * Renders one itinerary as a Material card: a summary row with start time, total duration and end
 * time, a divider, one row per section, then a closing arrival row. Each section row and the
 * arrival row use the same three columns (80dp time, 40dp icon, weighted details), so times and
 * icons line up down the card. Data flows straight from the ItineraryResponse into Text and Icon
 * calls, and nothing is remembered between recompositions. Line colours come from each line's
 * params through parseMap, and place names come from optional nested API objects that may be
 * absent.
 */
package app.itinerary

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowForward
import androidx.compose.material.icons.filled.DirectionsBus
import androidx.compose.material.icons.filled.DirectionsWalk
import androidx.compose.material.icons.filled.FiberManualRecord
import androidx.compose.material.icons.filled.Flag
import androidx.compose.material.icons.filled.Tram
import androidx.compose.material3.Card
import androidx.compose.material3.HorizontalDivider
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
import fr.gallalix.horairestrammontpellier.model.ItineraryResponse
import fr.gallalix.horairestrammontpellier.model.TransportMode

/**
 * Stateless composable: the same itinerary always produces the same layout, and each optional
 * field it reads (names, distance, direction, colour) is skipped or replaced by the theme colour
 * when null.
 */
@Composable
fun ItineraryCard(
    itinerary: ItineraryResponse,
) {
    Card(
        modifier = Modifier.fillMaxWidth(),
    ) {
        Column(Modifier.fillMaxWidth().padding(16.dp)) {
            // Summary: departure time, total duration, arrival time
            Row(
                Modifier.fillMaxWidth().padding(bottom = 16.dp),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // Each of the three summary children takes weight 1f with fill, so they split the
                // row into equal thirds. With a 300dp-wide row each gets 100dp whatever its text
                // length, which keeps the duration centred.
                Row(
                    Modifier.weight(1f, true),
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    Icon(
                        Icons.Filled.FiberManualRecord,
                        null,
                        Modifier.size(16.dp),
                        tint = MaterialTheme.colorScheme.primary,
                    )
                    Spacer(Modifier.width(4.dp))
                    Text(itinerary.startAt, style = MaterialTheme.typography.titleMedium)
                }
                Column(
                    Modifier.weight(1f, true),
                    horizontalAlignment = Alignment.CenterHorizontally,
                ) {
                    Icon(
                        Icons.AutoMirrored.Filled.ArrowForward,
                        null,
                        Modifier.size(24.dp),
                        tint = MaterialTheme.colorScheme.primary,
                    )
                    Spacer(Modifier.height(4.dp))
                    // The duration is passed as the format argument of itinerary_duration, so its
                    // wording and units come from the string resource.
                    Text(
                        stringResource(R.string.itinerary_duration, itinerary.duration),
                        color = MaterialTheme.colorScheme.onSurfaceVariant,
                        style = MaterialTheme.typography.bodyMedium,
                    )
                }
                // Arrangement.End pushes the flag and end time to the right edge of their third,
                // mirroring the start group on the left.
                Row(
                    Modifier.weight(1f, true),
                    horizontalArrangement = Arrangement.End,
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    Icon(
                        Icons.Filled.Flag,
                        null,
                        Modifier.size(20.dp),
                        tint = MaterialTheme.colorScheme.primary,
                    )
                    Spacer(Modifier.width(4.dp))
                    Text(itinerary.endAt, style = MaterialTheme.typography.titleMedium)
                }
            }
            // The divider's bottom padding spaces it from the first section row.
            HorizontalDivider(Modifier.fillMaxWidth().padding(bottom = 16.dp))

            // Sections are drawn in list order. With an empty list there are no section rows and
            // no arrival row, leaving only the summary and the divider.
            for (section in itinerary.sections) {
                Row(
                    Modifier.fillMaxWidth().padding(vertical = 8.dp),
                    verticalAlignment = Alignment.Top,
                ) {
                    // The fixed 80dp width keeps every section start time, and the final arrival
                    // time, in one column whatever their length.
                    Text(
                        section.startAt,
                        Modifier.width(80.dp),
                        style = MaterialTheme.typography.titleMedium,
                    )
                    Column(
                        Modifier.width(40.dp),
                        horizontalAlignment = Alignment.CenterHorizontally,
                    ) {
                        // Because this when is used as an expression, it must cover every
                        // TransportMode value, so adding a mode will not compile until it gets an
                        // icon here.
                        val icon = when (section.transportMode) {
                            TransportMode.TRAMWAY -> Icons.Filled.Tram
                            TransportMode.BUS -> Icons.Filled.DirectionsBus
                            TransportMode.WALK -> Icons.Filled.DirectionsWalk
                        }
                        val line = section.line
                        // Lines carry their own colour in their params; fall back to the theme colour
                        val tint = if (line != null) {
                            // The colour lookup may come up empty at any step: parseMap can give
                            // null, or the "couleur_ligne" key can be missing, and then the theme
                            // colour is used. If the key holds anything but a String, the cast
                            // throws instead.
                            val lineColor = parseMap(line.params)
                                ?.get("couleur_ligne")
                                ?.let { Color(android.graphics.Color.parseColor(it as String)) }
                            // A colour string that parseColor cannot read throws
                            // IllegalArgumentException instead of falling back to the theme
                            // colour.
                            lineColor ?: MaterialTheme.colorScheme.primary
                        } else {
                            MaterialTheme.colorScheme.primary
                        }
                        Icon(icon, null, Modifier.size(24.dp), tint = tint)
                    }
                    // Weight 1f takes the width left after the 80dp and 40dp columns, and the 16dp
                    // start padding separates the text from the icon.
                    Column(Modifier.weight(1f, true).padding(start = 16.dp)) {
                        val line = section.line
                        // This walk-style branch is chosen because the section has no line, not
                        // because of its transportMode, so a section of any mode without a line is
                        // shown this way.
                        if (line == null) {
                            // Only the first path link is read. If the list is empty or any step
                            // in the chain is null, no name row is shown.
                            val name = section.api?.leg?.pathLinks?.pathLink?.firstOrNull()
                                ?.departure?.site?.name
                            if (name != null) {
                                Text(name, style = MaterialTheme.typography.titleMedium)
                            }
                            // Distance is optional; when it is null the row shows only the name
                            // and the duration.
                            val distance = section.distance
                            if (distance != null) {
                                Text(
                                    stringResource(R.string.itinerary_walk_distance, distance),
                                    color = MaterialTheme.colorScheme.onSurfaceVariant,
                                    style = MaterialTheme.typography.bodyMedium,
                                )
                            }
                            Text(
                                stringResource(R.string.itinerary_section_duration, section.duration),
                                color = MaterialTheme.colorScheme.onSurfaceVariant,
                                style = MaterialTheme.typography.bodyMedium,
                            )
                        } else {
                            // For a ride the name is the departure stop place. If it is null, only
                            // the line, direction and duration are shown.
                            val name = section.api?.ptRide?.departure?.stopPlace?.name
                            if (name != null) {
                                Text(name, style = MaterialTheme.typography.titleMedium)
                            }
                            Text(
                                stringResource(R.string.itinerary_line, line.name),
                                color = MaterialTheme.colorScheme.onSurfaceVariant,
                                style = MaterialTheme.typography.bodyMedium,
                            )
                            // The direction label and the name are joined with a single space, so
                            // a trailing space in the label resource would show as two spaces.
                            val directionName = section.api?.ptRide?.direction?.name
                            if (directionName != null) {
                                Text(
                                    stringResource(R.string.itinerary_direction) + " " + directionName,
                                    color = MaterialTheme.colorScheme.onSurfaceVariant,
                                    style = MaterialTheme.typography.bodyMedium,
                                )
                            }
                            Text(
                                stringResource(R.string.itinerary_section_duration, section.duration),
                                color = MaterialTheme.colorScheme.onSurfaceVariant,
                                style = MaterialTheme.typography.bodyMedium,
                            )
                        }
                    }
                }
            }

            // Final arrival row
            if (itinerary.sections.isNotEmpty()) {
                // This row appears only after at least one section. It repeats endAt in the time
                // column so the timeline ends at the arrival time.
                Row(
                    Modifier.fillMaxWidth().padding(vertical = 8.dp),
                    verticalAlignment = Alignment.Top,
                ) {
                    Text(
                        itinerary.endAt,
                        Modifier.width(80.dp),
                        style = MaterialTheme.typography.titleMedium,
                    )
                    // A Box with the same 40dp width as the section icon columns keeps this arrow
                    // aligned with the mode icons above it.
                    Box(Modifier.width(40.dp), contentAlignment = Alignment.Center) {
                        Icon(
                            Icons.AutoMirrored.Filled.ArrowForward,
                            null,
                            Modifier.size(24.dp),
                            tint = MaterialTheme.colorScheme.primary,
                        )
                    }
                    Column(Modifier.weight(1f, true).padding(start = 16.dp)) {
                        // The arrival name comes from the itinerary's api object rather than from
                        // a section. When it is null the row shows only the time and the arrow.
                        val name = itinerary.api.arrival?.site?.name
                        if (name != null) {
                            Text(name, style = MaterialTheme.typography.titleMedium)
                        }
                    }
                }
            }
        }
    }
}
