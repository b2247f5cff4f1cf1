package fr.gallalix.horairestrammontpellier.network

import android.os.Build
import okhttp3.Interceptor
import okhttp3.Response

/** Names the app and the Android version in the User-Agent of every request. */
class UserAgentInterceptor : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response =
        chain.proceed(
            chain.request().newBuilder()
                .header("User-Agent", "HorairesTramMontpellier (Android ${Build.VERSION.RELEASE})")
                .build()
        )
}
