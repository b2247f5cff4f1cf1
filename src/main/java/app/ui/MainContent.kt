/*
 * Builds the app's root composable. It runs startup initialization, creates the TAM Retrofit
 * service once per composition, obtains the TransitViewModel and draws MainScreen inside AppTheme
 * with both of them.
 */
package app.ui

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.lifecycle.viewmodel.compose.viewModel
import app.factory.ViewModelFactory
import app.itinerary2.TransitViewModel
import app.startup.StartupInitializer
import app.ui.theme.AppTheme
import com.google.gson.GsonBuilder
import fr.gallalix.horairestrammontpellier.MainActivity
import fr.gallalix.horairestrammontpellier.data.ScheduleResponse
import fr.gallalix.horairestrammontpellier.data.ScheduleResponseDeserializer
import fr.gallalix.horairestrammontpellier.data.StopsResponse
import fr.gallalix.horairestrammontpellier.data.StopsResponseDeserializer
import fr.gallalix.horairestrammontpellier.network.ServerSetting
import fr.gallalix.horairestrammontpellier.network.TamService
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

class MainContent(
    private val activity: MainActivity
) {
    @Composable
    operator fun invoke() {
        val applicationContext = activity.applicationContext
        StartupInitializer.initialize(applicationContext)

        // remember keeps one Gson, Retrofit and service instance while this composable stays in
        // the composition, instead of rebuilding the HTTP stack on every recomposition. The
        // deserializers must be registered before create() for StopsResponse and ScheduleResponse
        // bodies to use them.
        val tamService = remember {
            // Configurer Retrofit & Gson
            val gson = GsonBuilder()
                .registerTypeAdapter(StopsResponse::class.java, StopsResponseDeserializer())
                .registerTypeAdapter(ScheduleResponse::class.java, ScheduleResponseDeserializer())
                .create()

            // The base URL goes through ServerSetting.baseUrl with the literal as its argument,
            // and the HTTP client comes from MainActivity.createHttpClient. Retrofit rejects a
            // base URL that does not end in a slash.
            val retrofit = Retrofit.Builder()
                .baseUrl(ServerSetting.baseUrl("https://cartographie.tam-voyages.com/gtfs/"))
                .client(MainActivity.createHttpClient())
                .addConverterFactory(GsonConverterFactory.create(gson))
                .build()

            // Initialiser le service
            retrofit.create(TamService::class.java)
        }

        // Charger les données avec le ViewModel
        val application = activity.application
        // viewModel() scopes the instance to the current ViewModelStoreOwner, so it survives
        // recomposition and configuration changes. The factory runs only when that owner has no
        // instance yet.
        val viewModel: TransitViewModel = viewModel(factory = ViewModelFactory(application, 16))

        AppTheme {
            // App main scaffold
            MainScreen(activity, tamService, viewModel)()
        }
    }
}
