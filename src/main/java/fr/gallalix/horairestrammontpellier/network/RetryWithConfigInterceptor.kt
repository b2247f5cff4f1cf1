package fr.gallalix.horairestrammontpellier.network

import app.core.RemoteConfigManager
import com.google.gson.Gson
import fr.gallalix.horairestrammontpellier.TramApp
import fr.gallalix.horairestrammontpellier.config.RemoteConfigHeadersType
import okhttp3.Interceptor
import okhttp3.Response

/**
 * When a request fails, sends it once more with the headers that Remote Config gives as a JSON
 * object; a null value removes that header. With no such headers the failure is returned as is.
 */
class RetryWithConfigInterceptor : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        val response = chain.proceed(request)
        if (response.isSuccessful) return response
        val json = TramApp.instance.config.remoteSettings.remoteConfig
            .getString(RemoteConfigManager.RETRY_HEADERS)
        val headers: Map<String, String?> =
            runCatching { Gson().fromJson<Map<String, String?>?>(json, RemoteConfigHeadersType().type) }
                .getOrNull() ?: emptyMap()
        if (headers.isEmpty()) return response
        response.close()
        val retry = request.newBuilder().apply {
            headers.forEach { (name, value) -> if (value == null) removeHeader(name) else header(name, value) }
        }.build()
        return chain.proceed(retry)
    }
}
