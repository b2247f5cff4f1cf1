/*
 * Reads the Remote Config API key on every request and sends it as an X-Api-Key header; an empty
 * key leaves the request unchanged.
 */
package fr.gallalix.horairestrammontpellier.network

import app.core.RemoteConfigManager
import fr.gallalix.horairestrammontpellier.TramApp
import okhttp3.Interceptor
import okhttp3.Response

/** Adds the API key that Remote Config gives, when it gives one. */
class ApiKeyInterceptor : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        // The key is read for each request, so a newly fetched Remote Config value applies without
        // rebuilding the client.
        val apiKey = TramApp.instance.config.remoteSettings.remoteConfig
            .getString(RemoteConfigManager.API_KEY)
        val request = chain.request()
        if (apiKey.isEmpty()) return chain.proceed(request)
        return chain.proceed(request.newBuilder().header("X-Api-Key", apiKey).build())
    }
}
