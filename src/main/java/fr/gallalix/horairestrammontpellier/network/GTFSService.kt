package fr.gallalix.horairestrammontpellier.network

import com.google.transit.realtime.GtfsRealtime
import okhttp3.ResponseBody
import retrofit2.http.GET
import retrofit2.http.Streaming

/**
 * The operator's GTFS static archive and its two GTFS-realtime feeds. The feeds need a protobuf
 * converter on the Retrofit instance, as NetworkModule adds.
 */
interface GTFSService {
    /**
     * Streamed, so the zip is read as it arrives instead of being held in memory first.
     */
    @Streaming
    @GET("gtfs.zip")
    suspend fun getGTFSStaticData(): ResponseBody

    @GET("realtime/trip-updates")
    suspend fun getTripUpdates(): GtfsRealtime.FeedMessage

    @GET("realtime/vehicle-positions")
    suspend fun getVehiclePositions(): GtfsRealtime.FeedMessage
}
