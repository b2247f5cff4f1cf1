package app.itinerary

import androidx.compose.runtime.MutableState
import app.itinerary2.ItineraryViewModel

// Kind 0 updates the origin query, any other kind the destination query.
class SearchQueryHandler(viewModel: ItineraryViewModel, scope: MutableState<String>, kind: Int) : Function1<String, Unit> {
    private val viewModel: ItineraryViewModel = viewModel
    private val scope: MutableState<String> = scope
    private val kind: Int = kind

    /**
     * Writes the query to both the local state and the view model. An empty query also clears that
     * field's suggestions immediately.
     */
    override fun invoke(query: String) {
        when (kind) {
            0 -> {
                scope.value = query
                viewModel.originQuery.value = query
                if (query.isEmpty()) {
                    viewModel.originSuggestions.value = emptyList()
                }
            }
            else -> {
                scope.value = query
                viewModel.destinationQuery.value = query
                if (query.isEmpty()) {
                    viewModel.destinationSuggestions.value = emptyList()
                }
            }
        }
    }

}
