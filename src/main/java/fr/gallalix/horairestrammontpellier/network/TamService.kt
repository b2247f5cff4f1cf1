package fr.gallalix.horairestrammontpellier.network

import fr.gallalix.horairestrammontpellier.data.Line
import fr.gallalix.horairestrammontpellier.data.ScheduleResponse
import fr.gallalix.horairestrammontpellier.data.Stop
import fr.gallalix.horairestrammontpellier.data.StopsResponse
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * The operator's timetable API, relative to its gtfs/ base URL. StopsResponse and ScheduleResponse
 * need the two deserializers registered on the Gson instance, as MainContent does.
 */
interface TamService {
    @GET("lines")
    suspend fun getLines(): List<Line>

    @GET("stops")
    suspend fun getAllStops(): List<Stop>

    /**
     * The stops of one direction (0 or 1), keyed by their order along the line.
     */
    @GET("lines/{lineId}/stops")
    suspend fun getLineStops(
        @Path("lineId") lineId: Int,
        @Query("direction") directionId: Int
    ): StopsResponse

    /**
     * stopId is the stop's logicalStop.
     */
    @GET("stops/{stopId}/schedules")
    suspend fun getStopSchedules(@Path("stopId") stopId: String): ScheduleResponse
}
