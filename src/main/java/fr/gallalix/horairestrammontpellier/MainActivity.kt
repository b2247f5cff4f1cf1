/*
 * Hosts the app's Compose screen and owns the network and storage objects it uses. Construction
 * builds three Retrofit services and registers the permission launcher. Each service has its own
 * OkHttpClient from createHttpClient and a base URL passed through ServerSetting.baseUrl. The
 * message and favorites managers are built only when first read. onCreate hands the activity to
 * MainContent as the screen content, and onResume asks remote config to fetch and activate each
 * time the activity returns.
 */
package fr.gallalix.horairestrammontpellier

import app.core.RemoteConfigManager
import app.ui.AppHostnameVerifier
import app.ui.CallbackDispatcher
import app.ui.MainContent
import app.ui.ManagerFactory
import app.ui.SystemTrustManager

import android.content.Context
import android.os.Build
import android.os.Bundle

import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.activity.enableEdgeToEdge
import androidx.datastore.preferences.preferencesDataStore

import androidx.activity.result.contract.ActivityResultContracts

import fr.gallalix.horairestrammontpellier.data.FavoritesManager
import fr.gallalix.horairestrammontpellier.data.MessageManager
import fr.gallalix.horairestrammontpellier.network.ApiKeyInterceptor
import fr.gallalix.horairestrammontpellier.network.ItineraryService
import fr.gallalix.horairestrammontpellier.network.MessageService
import fr.gallalix.horairestrammontpellier.network.RetryWithConfigInterceptor
import fr.gallalix.horairestrammontpellier.network.ServerSetting
import fr.gallalix.horairestrammontpellier.network.TrafficService
import fr.gallalix.horairestrammontpellier.network.UserAgentInterceptor

import java.security.SecureRandom
import java.util.concurrent.TimeUnit

import javax.net.ssl.SSLContext
import javax.net.ssl.SSLSocketFactory
import javax.net.ssl.TrustManager
import javax.net.ssl.X509TrustManager

import okhttp3.OkHttpClient

import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

class MainActivity : ComponentActivity() {

    companion object {
        /**
         * Delegate yields one shared DataStore for the "settings" preferences file, reachable from
         * any Context.
         */
        val Context.settingsDataStore by preferencesDataStore(name = "settings")

        /**
         * Application interceptors run in the order added, so each request passes
         * UserAgentInterceptor, then ApiKeyInterceptor, then RetryWithConfigInterceptor; every
         * call returns a new client.
         */
        fun createHttpClient(): OkHttpClient {
            return OkHttpClient.Builder().apply {
                addInterceptor(UserAgentInterceptor())
                addInterceptor(ApiKeyInterceptor())
                addInterceptor(RetryWithConfigInterceptor())
                // On API 24 only, install a custom trust manager and hostname verifier
                if (Build.VERSION.SDK_INT == Build.VERSION_CODES.N) {
                    val trustManagers = arrayOf<TrustManager>(SystemTrustManager())
                    val sslContext = SSLContext.getInstance("SSL")
                    // A null key-manager array means no client certificate is offered.
                    sslContext.init(null, trustManagers, SecureRandom())
                    val socketFactory: SSLSocketFactory = sslContext.socketFactory
                    // OkHttp takes the trust manager alongside the factory; the cast throws
                    // ClassCastException unless SystemTrustManager implements X509TrustManager.
                    sslSocketFactory(socketFactory, trustManagers[0] as X509TrustManager)
                    hostnameVerifier(AppHostnameVerifier(0))
                }
                // The same 30-second limit applies to connecting, each read and each write, on
                // every API level.
                connectTimeout(30, TimeUnit.SECONDS)
                readTimeout(30, TimeUnit.SECONDS)
                writeTimeout(30, TimeUnit.SECONDS)
            }.build()
        }
    }

    /**
     * Built during construction, before onCreate; each service gets a separate client, so the
     * services share no connection pool.
     */
    val messageService: MessageService = Retrofit.Builder()
        .baseUrl(ServerSetting.baseUrl("https://www.appmessages.example/"))
        .addConverterFactory(GsonConverterFactory.create())
        .client(createHttpClient())
        .build()
        .create(MessageService::class.java)

    /**
     * Created on first read and then reused; the factory result is cast, so any other type throws
     * ClassCastException at that read.
     */
    val messageManager: MessageManager by lazy { ManagerFactory(this, 0)() as MessageManager }

    val favoritesManager: FavoritesManager by lazy { ManagerFactory(this, 1)() as FavoritesManager }

    val itineraryService: ItineraryService = Retrofit.Builder()
        .baseUrl(ServerSetting.baseUrl("https://cartographie.tam-voyages.com/api/"))
        .addConverterFactory(GsonConverterFactory.create())
        .client(createHttpClient())
        .build()
        .create(ItineraryService::class.java)

    val trafficService: TrafficService = Retrofit.Builder()
        .baseUrl(ServerSetting.baseUrl("https://cartographie.tam-voyages.com/gtfs/"))
        .addConverterFactory(GsonConverterFactory.create())
        .client(createHttpClient())
        .build()
        .create(TrafficService::class.java)

    @JvmField
    val activityResultLauncher =
        registerForActivityResult(
            ActivityResultContracts.RequestPermission(),
            CallbackDispatcher(0)
        )

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        enableEdgeToEdge()

        setContent {
            MainContent(this)()
        }
    }

    override fun onResume() {
        super.onResume()

        // Runs on every resume; the returned Task is ignored, so a failed fetch goes unreported
        // here.
        RemoteConfigManager.getInstance(application).remoteConfig.fetchAndActivate()
    }

}
