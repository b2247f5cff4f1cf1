package fr.gallalix.horairestrammontpellier

import app.analytics.AnalyticsHelper
import app.core.AppContainer
import app.core.RemoteConfigManager
import app.core.RemoteConfigUpdateListener

import android.app.Application

import com.google.firebase.FirebaseApp
import com.jakewharton.threetenabp.AndroidThreeTen

class TramApp : Application() {
    /** The settings that view models and interceptors read, as `config.remoteSettings`. */
    lateinit var config: AppContainer
        private set

    init { instance = this }

    override fun onCreate() {
        super.onCreate()
        // Firebase's init provider has started it already, where a host runs the providers;
        // this returns that app, or starts it where none ran
        FirebaseApp.initializeApp(this)
        try {
            AnalyticsHelper.initialize(this)
        } catch (e: Exception) {}

        // Registers the time-zone rules from the assets, once
        AndroidThreeTen.init(this)

        config = AppContainer.instance ?: synchronized(AppContainer) {
            AppContainer.instance ?: AppContainer(this).also { AppContainer.instance = it }
        }

        val remoteConfigManager = RemoteConfigManager.getInstance(this)
        remoteConfigManager.remoteConfig.addOnConfigUpdateListener(
            RemoteConfigUpdateListener(remoteConfigManager)
        )
    }

    companion object {
        lateinit var instance: TramApp
            private set
    }
}
