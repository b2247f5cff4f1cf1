/*
 * Forwards each edit of a search field to both a local text state and the view model's matching
 * query state. Clearing the field also empties that side's suggestion list, while non-empty text
 * leaves the suggestions as they are.
 */
package app.itinerary

import androidx.compose.runtime.MutableState
import app.itinerary2.ItineraryViewModel

// Kind 0 updates the origin query, any other kind the destination query.
class SearchQueryHandler(viewModel: ItineraryViewModel, queryState: MutableState<String>, kind: Int) : Function1<String, Unit> {
    private val viewModel: ItineraryViewModel = viewModel
    private val queryState: MutableState<String> = queryState
    private val kind: Int = kind

    override fun invoke(query: String) {
        when (kind) {
            0 -> {
                // The local state is written first so the field shows the text even before the
                // view model reacts.
                queryState.value = query
                viewModel.originQuery.value = query
                if (query.isEmpty()) {
                    viewModel.originSuggestions.value = emptyList()
                }
            }
            else -> {
                queryState.value = query
                viewModel.destinationQuery.value = query
                if (query.isEmpty()) {
                    viewModel.destinationSuggestions.value = emptyList()
                }
            }
        }
    }

}
