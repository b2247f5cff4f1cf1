package fr.gallalix.horairestrammontpellier.network

import app.itinerary.DefaultValueFactory
import javax.net.ssl.HttpsURLConnection
import javax.net.ssl.SSLSession
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.protobuf.ProtoConverterFactory

object NetworkModule {
    /**
     * Built on first use. The client is the user-agent one with 30-second timeouts; the protobuf
     * converter reads the realtime feeds, and the zip comes back as a raw ResponseBody.
     */
    val gtfsService: GTFSService by lazy {
        Retrofit.Builder()
            .baseUrl(ServerSetting.baseUrl("https://cartographie.tam-voyages.com/gtfs/"))
            .client(DefaultValueFactory(3)() as OkHttpClient)
            .addConverterFactory(ProtoConverterFactory.create())
            .build()
            .create(GTFSService::class.java)
    }

    /**
     * Used by AppHostnameVerifier on API 24: the platform's default check.
     */
    @JvmStatic
    fun verifyHostname(hostname: String, session: SSLSession): Boolean =
        HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, session)
}
