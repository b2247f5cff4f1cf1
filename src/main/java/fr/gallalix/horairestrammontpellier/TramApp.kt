package fr.gallalix.horairestrammontpellier

import E2.a_2
import E2.b_2

import app.analytics.AnalyticsHelper
import app.core.AppContainer
import app.core.RemoteConfigManager
import app.core.RemoteConfigUpdateListener

import android.app.Application

import b5.k_2

class TramApp : Application() {
    lateinit var appContainer: AppContainer
        private set

    init { instance = this }

    override fun onCreate() {
        super.onCreate()
        try {
            AnalyticsHelper.initialize(this)
        } catch (e: Exception) {}

        // Register the initializer only once; a second registration is an error
        if (!a_2.a.getAndSet(true)) {
            val initializer = b_2(this)
            if (k_2.a.get()) {
                throw IllegalStateException("Already initialized")
            }
            if (!k_2.b.compareAndSet(null, initializer)) {
                throw IllegalStateException("Initializer was already set, possibly with a default during initialization")
            }
        }

        appContainer = AppContainer.instance ?: synchronized(AppContainer) {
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
