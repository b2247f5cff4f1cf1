package app.itinerary

import androidx.compose.runtime.MutableState
import app.itinerary2.ItineraryViewModel

// The clear button of a search field: kind 0 clears the origin, any other kind the destination.
class ClearQueryAction(
    private val viewModel: ItineraryViewModel,
    private val query: MutableState<String>,
    private val kind: Int,
) : () -> Unit {
    /** Empties the field, its query and its suggestions, and drops its selection. */
    override fun invoke() {
        query.value = ""
        when (kind) {
            0 -> {
                viewModel.originQuery.value = ""
                viewModel.originSuggestions.value = emptyList()
                viewModel.selectOrigin(null)
            }
            else -> {
                viewModel.destinationQuery.value = ""
                viewModel.destinationSuggestions.value = emptyList()
                viewModel.selectDestination(null)
            }
        }
    }
}
