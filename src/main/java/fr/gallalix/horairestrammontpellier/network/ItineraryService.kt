package fr.gallalix.horairestrammontpellier.network

import fr.gallalix.horairestrammontpellier.model.AutocompleteResponse
import fr.gallalix.horairestrammontpellier.model.ItineraryResponse
import retrofit2.http.GET
import retrofit2.http.Query

interface ItineraryService {
    @GET("autocomplete")
    suspend fun getAutocomplete(@Query("q") query: String): AutocompleteResponse

    /**
     * The next journeys between two points. from and to are a suggestion's id (its name is also
     * accepted); fromId and toId carry the suggestion's pointType; time is "HH:mm" and mode the
     * date, "yyyy-MM-dd". No journey found gives an empty list.
     */
    @GET("itinerary")
    suspend fun getItinerary(
        @Query("from") from: String,
        @Query("fromType") fromId: Int,
        @Query("to") to: String,
        @Query("toType") toId: Int,
        @Query("time") time: String,
        @Query("date") mode: String
    ): List<ItineraryResponse>
}
