/*
 * Runs one route search between two stops. It sets the view model's loading, searched and error
 * flags around the service call, then publishes either the routes or an empty list.
 */
package app.itinerary2

import fr.gallalix.horairestrammontpellier.model.AutocompleteSuggestion

class ItineraryFetcher(
    private val viewModel: ItineraryViewModel,
    private val fromSuggestion: AutocompleteSuggestion,
    private val toSuggestion: AutocompleteSuggestion,
    private val fromName: String,
    private val fromCode: Int?,
    private val toName: String,
    private val toCode: Int?,
    private val time: String,
    private val date: String,
) {
    suspend operator fun invoke() {
        val result = viewModel.routeResults
        try {
            viewModel.isError.value = false
            viewModel.hasSearched.value = true
            viewModel.isLoadingRoute.value = true
            // A null fromCode or toCode throws here, so the search ends in the error state.
            val itinerary = viewModel.itineraryService.getItinerary(
                from = fromName,
                fromId = fromCode!!,
                to = toName,
                toId = toCode!!,
                time = time,
                mode = date,
            )
            result.value = itinerary
        } catch (e: Exception) {
            e.printStackTrace()
            viewModel.isError.value = true
            result.value = emptyList()
        } finally {
            // Runs on both paths, so the loading flag is cleared however the call ends.
            viewModel.isLoadingRoute.value = false
        }
    }
}
