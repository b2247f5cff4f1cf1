package app.core

import android.util.Log
import com.google.firebase.remoteconfig.ConfigUpdate
import com.google.firebase.remoteconfig.ConfigUpdateListener
import com.google.firebase.remoteconfig.FirebaseRemoteConfigException

/** Activates the values of each real-time Remote Config update as it arrives. */
class RemoteConfigUpdateListener(private val manager: RemoteConfigManager) : ConfigUpdateListener {
    override fun onUpdate(configUpdate: ConfigUpdate) {
        manager.remoteConfig.activate()
    }

    override fun onError(error: FirebaseRemoteConfigException) {
        Log.w("RemoteConfig", "Config update failed", error)
    }
}
