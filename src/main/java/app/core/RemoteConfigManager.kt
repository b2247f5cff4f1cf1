/*
 * Keeps one process-wide holder of the default Firebase Remote Config, with the in-app defaults
 * registered when the holder is built.
 */
package app.core

import android.content.Context
import com.google.firebase.remoteconfig.FirebaseRemoteConfig

/**
 * Holds the app's Firebase Remote Config with its in-app defaults, which answer until a fetch
 * has been activated.
 */
class RemoteConfigManager private constructor() {
    val remoteConfig: FirebaseRemoteConfig = FirebaseRemoteConfig.getInstance().apply {
        setDefaultsAsync(DEFAULTS)
    }

    companion object {
        const val USE_GTFS_SOURCE = "use_gtfs_source"
        const val API_KEY = "api_key"
        const val RETRY_HEADERS = "retry_headers"

        /**
         * Each key's value here is what the config returns for that key until a fetched value is
         * activated.
         */
        val DEFAULTS: Map<String, Any> = mapOf(
            USE_GTFS_SOURCE to false,
            API_KEY to "",
            RETRY_HEADERS to "{}"
        )

        @Volatile
        private var instance: RemoteConfigManager? = null

        @JvmStatic
        fun getInstance(context: Context): RemoteConfigManager =
            instance ?: synchronized(this) {
                // Checked again under the lock, so two threads that both pass the first null check
                // still build only one manager.
                instance ?: RemoteConfigManager().also { instance = it }
            }
    }
}
