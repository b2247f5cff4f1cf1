/*
 * Wraps HistoryList as a (Composer, Int) function, so it can be run later with the stored history,
 * click handler and flags.
 */
package app.itinerary

import androidx.compose.runtime.Composer
import fr.gallalix.horairestrammontpellier.model.ItineraryHistoryEntry

internal class HistoryListLambda(
    private val history: List<ItineraryHistoryEntry>,
    private val onEntryClick: HistoryEntryClickHandler,
    private val changedFlags: Int,
    private val kind: Int
) : Function2<Composer, Int, Unit> {
    override fun invoke(composer: Composer, changed: Int) {
        // The stored flags go out with bit 0 set.
        HistoryList(history, onEntryClick, composer, changedFlags or 1)
    }
}
