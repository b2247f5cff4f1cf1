package app.itinerary

import androidx.compose.runtime.MutableState
import app.ui.DialogStateSetter
import app.itinerary2.ItineraryViewModel

// The clear button of a search field: kind 0 clears the origin, any other kind the destination.
class ClearQueryAction(
    private val viewModel: ItineraryViewModel,
    private val query: MutableState<String>,
    private val kind: Int,
) : () -> Unit {
    /**
     * Empties the field (DialogStateSetter kind 15, which logs the clear), its query and its
     * suggestions (SearchQueryHandler), and drops its selection.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke() {
        DialogStateSetter(query as MutableState<Any?>, 15)()
        SearchQueryHandler(viewModel, query, kind)("")
        if (kind == 0) viewModel.selectOrigin(null) else viewModel.selectDestination(null)
    }
}
