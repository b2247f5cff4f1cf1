/*
 * Routes values from several flows into their destinations, chosen by variant: favourite stops
 * into FavoritesViewModel after an optional rename from GTFS data, a Boolean into
 * StopDetailViewModel's favourite flag, and Compose interaction events into a list of the
 * interactions in progress. Each emission is handled on its own, and the only state it touches is
 * the target's.
 */
package app.itinerary

import androidx.compose.foundation.interaction.FocusInteraction
import androidx.compose.foundation.interaction.HoverInteraction
import androidx.compose.foundation.interaction.Interaction
import androidx.compose.foundation.interaction.PressInteraction
import fr.gallalix.horairestrammontpellier.TramApp
import fr.gallalix.horairestrammontpellier.data.Stop
import fr.gallalix.horairestrammontpellier.model.Stop as GtfsStop
import kotlinx.coroutines.flow.FlowCollector

/**
 * One collector serves several flows: favourites (0), the favourite flag of a stop (1) and
 * interactions (2). The variant selects how each emitted value and the target
 * are cast, so a target of the wrong type for its variant throws on the first emission.
 */
class ValueCollector(
    private val target: Any?,
    private val variant: Int
) : FlowCollector<Any?> {

    /**
     * Any variant other than 0, 1 or 2 makes emit do nothing.
     */
    override suspend fun emit(value: Any?) {
        when (variant) {
            0 -> {
                @Suppress("UNCHECKED_CAST")
                val stops = value as List<Stop>
                val favoritesViewModel = target as FavoritesViewModel
                // map keeps the order and count of the favourites; each one is either replaced or
                // passed through.
                val favorites = stops.map { favorite ->
                    var stop = favorite
                    // The remote flag is read for each favourite on every emission, so a change to
                    // it applies from the next emitted list. The lookup takes the first GTFS stop
                    // whose name equals the favourite's, ignoring case: a favourite named "gare"
                    // matches a GTFS stop named "Gare".
                    if (TramApp.instance.config.remoteSettings.remoteConfig.getBoolean("use_gtfs_source")) {
                        // Take the name and position of the GTFS stop with the same name
                        val gtfsStop: GtfsStop? = favoritesViewModel.repository.stops.value.entries
                            .firstOrNull { entry -> entry.value.name.equals(favorite.name, ignoreCase = true) }
                            ?.value
                        if (gtfsStop != null) {
                            // Only the name, lat and lon come from GTFS, with the coordinates
                            // turned into strings; every other field is kept from the favourite,
                            // and a null lignes becomes an empty list.
                            stop = Stop(
                                favorite.id,
                                favorite.type,
                                gtfsStop.name,
                                gtfsStop.lat.toString(),
                                gtfsStop.lon.toString(),
                                favorite.accessible,
                                favorite.logicalStop,
                                favorite.angle,
                                favorite.width,
                                favorite.isEdit,
                                favorite.lignes ?: emptyList(),
                                favorite.order,
                                favorite.nextPassage,
                                favorite.isTerminus
                            )
                        }
                    }
                    // With the flag off or no name match, the favourite passes through unchanged.
                    stop
                }
                // The whole list is replaced in one assignment, so observers of favorites get one
                // new list per emission.
                favoritesViewModel.favoritesState.value = favorites
            }
            1 -> {
                (target as StopDetailViewModel).mutableIsFavorite.value = value as Boolean
            }
            // Keeps the list to interactions still in progress: each start event is added and its
            // end event removes the matching start, so Press then Release leaves the list as it
            // was. Other interaction types are ignored, and an end event whose start is not in the
            // list changes nothing.
            2 -> {
                val interaction = value as Interaction
                @Suppress("UNCHECKED_CAST")
                val interactions = target as MutableList<Interaction>
                when (interaction) {
                    is HoverInteraction.Enter -> interactions.add(interaction)
                    is HoverInteraction.Exit -> interactions.remove(interaction.enter)
                    is FocusInteraction.Focus -> interactions.add(interaction)
                    is FocusInteraction.Unfocus -> interactions.remove(interaction.focus)
                    is PressInteraction.Press -> interactions.add(interaction)
                    is PressInteraction.Release -> interactions.remove(interaction.press)
                    is PressInteraction.Cancel -> interactions.remove(interaction.press)
                }
            }
        }
    }
}
