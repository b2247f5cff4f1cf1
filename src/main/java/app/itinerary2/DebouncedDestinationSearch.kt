/*
 * Sends the destination query to the view model's suggestion search once typing pauses.
 */
package app.itinerary2

import kotlinx.coroutines.FlowPreview
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlin.time.Duration.Companion.milliseconds

@OptIn(FlowPreview::class)
class DebouncedDestinationSearch(
    private val viewModel: ItineraryViewModel,
) {
    suspend operator fun invoke() {
        // Searches after 300 ms without a change, and skips a query equal to the last one
        // searched.
        viewModel.destinationQuery
            .debounce(300.milliseconds)
            .distinctUntilChanged()
            .collect { viewModel.searchDestinationSuggestions(it) }
    }
}
