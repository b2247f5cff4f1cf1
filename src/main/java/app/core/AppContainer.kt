package app.core

import android.content.Context

/** The app-wide settings, built once by TramApp. */
class AppContainer(context: Context) {
    val remoteSettings: RemoteConfigManager = RemoteConfigManager.getInstance(context)

    companion object {
        @Volatile
        var instance: AppContainer? = null
    }
}
