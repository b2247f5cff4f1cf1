/*
 * Builds a default value chosen by the integer given to the constructor, as a fresh object on each
 * call. Kind 0 gives Unit, 1 a false boolean state, 2 an empty route-map state, 3 an HTTP client
 * that sends a user agent, and any other kind a color set whose four colors are all unspecified.
 */
package app.itinerary

import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.graphics.Color
import app.ui.theme.CustomColors
import fr.gallalix.horairestrammontpellier.model.Route
import fr.gallalix.horairestrammontpellier.network.UserAgentInterceptor
import java.util.concurrent.TimeUnit
import okhttp3.OkHttpClient

class DefaultValueFactory(kind: Int) : () -> Any {
    private val kind: Int = kind

    override fun invoke(): Any {
        when (this.kind) {
            0 -> {
                return Unit
            }
            1 -> {
                return mutableStateOf(false)
            }
            2 -> {
                return mutableStateOf(emptyMap<String, Route>())
            }
            3 -> {
                val baseClient = OkHttpClient.Builder()
                    .addInterceptor(UserAgentInterceptor())

                // All three timeouts are set to 30 seconds on the builder after the interceptor is
                // added, and build then applies both.
                baseClient.connectTimeout(30, TimeUnit.SECONDS)
                    .readTimeout(30, TimeUnit.SECONDS)
                    .writeTimeout(30, TimeUnit.SECONDS)

                return baseClient.build()
            }
            else -> {
                val color = Color.Unspecified
                return CustomColors(color, color, color, color)
            }
        }
    }
}
