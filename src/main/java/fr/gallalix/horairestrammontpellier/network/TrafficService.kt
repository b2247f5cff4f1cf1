package fr.gallalix.horairestrammontpellier.network

import fr.gallalix.horairestrammontpellier.data.TrafficInfo
import retrofit2.http.GET
import retrofit2.http.Query

interface TrafficService {
    /**
     * The traffic messages of one line, looked up by its LineParams.commercialId.
     */
    @GET("traffic")
    suspend fun getTrafficInfo(@Query("commercialId") commercialId: String): List<TrafficInfo>
}
