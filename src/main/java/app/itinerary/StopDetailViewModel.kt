package app.itinerary

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.itinerary2.TransitViewModel
import fr.gallalix.horairestrammontpellier.TramApp
import fr.gallalix.horairestrammontpellier.data.FavoritesManager
import fr.gallalix.horairestrammontpellier.data.GTFSLineDataSource
import fr.gallalix.horairestrammontpellier.data.Line
import fr.gallalix.horairestrammontpellier.data.LineDataSource
import fr.gallalix.horairestrammontpellier.data.ScheduleResponse
import fr.gallalix.horairestrammontpellier.data.Stop
import fr.gallalix.horairestrammontpellier.data.TamLineDataSource
import fr.gallalix.horairestrammontpellier.network.GTFSService
import fr.gallalix.horairestrammontpellier.network.TamService
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch

/**
 * Exposes one stop's schedules, error, the lines (for their colours), the favourite state and the
 * review prompt as read-only flows. The fetchers and collectors of this package write the internal
 * mutable counterparts.
 */
class StopDetailViewModel(
    internal val tamService: TamService,
    private val gtfsService: GTFSService,
    private val scheduleRepository: TransitViewModel,
    internal val favoritesManager: FavoritesManager,
    internal val stop: Stop
) : ViewModel() {

    // The remote flag selects between the GTFS source and the TaM service
    internal val lineDataSource: LineDataSource =
        if (TramApp.instance.config.remoteSettings.remoteConfig.getBoolean("use_gtfs_source")) {
            // The flag is read once, at construction. Changing it later does not switch the source
            // of an existing instance.
            GTFSLineDataSource(gtfsService, scheduleRepository)
        } else {
            TamLineDataSource(tamService)
        }

    /** The stop's schedules, null until the first answer (and after a failed one). */
    internal val mutableSchedules = MutableStateFlow<ScheduleResponse?>(null)
    val schedules: StateFlow<ScheduleResponse?> = mutableSchedules.asStateFlow()

    /** The error text of the last schedule fetch, or null. */
    internal val mutableError = MutableStateFlow<String?>(null)
    val error: StateFlow<String?> = mutableError.asStateFlow()

    /** All lines, whose colours tint the schedule cards. */
    internal val linesFlow = MutableStateFlow<List<Line>>(emptyList())
    val lines: StateFlow<List<Line>> = linesFlow.asStateFlow()

    internal val mutableIsFavorite = MutableStateFlow(false)
    val isFavorite: StateFlow<Boolean> = mutableIsFavorite.asStateFlow()

    private val _reviewPrompt = MutableStateFlow(false)
    val reviewPrompt: StateFlow<Boolean> = _reviewPrompt.asStateFlow()

    /** The schedule refresh: on while the screen shows (RefreshLoop reads it), and its job. */
    internal var isPolling = false
    internal var pollingJob: Job? = null

    /**
     * The three fetchers run concurrently on viewModelScope. They are cancelled with the
     * ViewModel, and their completion order is not fixed.
     */
    init {
        viewModelScope.launch { fetchSchedules() }
        viewModelScope.launch { LinesFetcher(this@StopDetailViewModel).fetchLines() }
        viewModelScope.launch { FavoriteCollector(this@StopDetailViewModel).collectFavorite() }
    }

    suspend fun fetchSchedules() = ScheduleFetcher(this).fetchSchedules()

    /**
     * Stops the schedule refresh and cancels its job, so no refresh outlives the view model.
     */
    override fun onCleared() {
        isPolling = false
        pollingJob?.cancel()
        pollingJob = null
    }

    /**
     * Persists that the review was shown, then lowers the local prompt flag so observers stop
     * showing it.
     */
    suspend fun markReviewShown() {
        favoritesManager.markReviewAsShown()
        _reviewPrompt.value = false
    }

    /**
     * Only adding a favourite can raise the review prompt, and only when the stored flag says no
     * review has been shown. first() reads the stored value once instead of collecting.
     */
    suspend fun toggleFavoriteStop() {
        val added = favoritesManager.toggleFavorite(stop)
        if (added) {
            val hasShown = favoritesManager.hasShownReview.first()
            if (hasShown == false) _reviewPrompt.value = true
        }
    }
}
