/*
 * Fills a lazy list either with lines split into a primary and a secondary group, each under its
 * own header, or with a flat list of stops. The public constructors fix kind and the element
 * types, so the unchecked casts in invoke match what was stored.
 */
package app.itinerary

import androidx.compose.foundation.lazy.LazyListScope
import fr.gallalix.horairestrammontpellier.data.Line
import fr.gallalix.horairestrammontpellier.data.Stop

// kind 0 lists two groups of lines, any other kind lists stops.
internal class LineListContent private constructor(
    private val kind: Int,
    private val primaryItems: ArrayList<*>,
    private val onItemClick: Function1<*, Unit>,
    private val secondary: Any
) : Function1<LazyListScope, Unit> {

    /**
     * Lines mode: the second group is stored in secondary.
     */
    constructor(primaryItems: ArrayList<Line>, secondary: ArrayList<Line>, onItemClick: (Line) -> Unit) :
        this(0, primaryItems, onItemClick, secondary)

    constructor(stops: ArrayList<Stop>, onStopClick: (Stop) -> Unit, viewModel: StopsViewModel) :
        this(1, stops, onStopClick, viewModel)

    @Suppress("UNCHECKED_CAST")
    override fun invoke(lazyListScope: LazyListScope) {
        when (kind) {
            0 -> {
                val primaryLines = primaryItems as ArrayList<Line>
                val secondaryLines = secondary as ArrayList<Line>
                val onLineClick = onItemClick as (Line) -> Unit
                // An empty group adds neither header nor items, so two empty lists leave the list
                // empty.
                if (primaryLines.isNotEmpty()) {
                    lazyListScope.item { PrimaryLinesHeader() }
                    val limit = primaryLines.size
                    // With 3 lines this adds items at indices 0, 1 and 2.
                    lazyListScope.items(limit) { index ->
                        LineItem(primaryLines[index], onLineClick, false)
                    }
                }
                if (secondaryLines.isNotEmpty()) {
                    lazyListScope.item { SecondaryLinesHeader() }
                    val limit = secondaryLines.size
                    // The last LineItem argument is true only for this group.
                    lazyListScope.items(limit) { index ->
                        LineItem(secondaryLines[index], onLineClick, true)
                    }
                }
            }
            else -> {
                val stops = primaryItems as ArrayList<Stop>
                val onStopClick = onItemClick as (Stop) -> Unit
                // In stops mode secondary holds the view model handed to every StopItem, and no
                // header is added.
                val viewModel = secondary as StopsViewModel
                val limit = stops.size
                lazyListScope.items(limit) { index ->
                    StopItem(stops[index], onStopClick, viewModel)
                }
            }
        }
    }
}
