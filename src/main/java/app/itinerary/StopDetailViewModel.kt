package app.itinerary

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.itinerary2.TransitViewModel
import app.review.ReviewDelegate
import fr.gallalix.horairestrammontpellier.TramApp
import fr.gallalix.horairestrammontpellier.data.FavoritesManager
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
 * Exposes one stop's line, schedule, stop list and favourite state as read-only flows. Only this
 * class writes through the private mutable counterparts.
 */
internal class StopDetailViewModel(
    private val tamService: TamService,
    private val gtfsService: GTFSService,
    private val scheduleRepository: TransitViewModel,
    private val favoritesManager: FavoritesManager,
    private val stop: Stop
) : ViewModel() {

    // The remote flag selects between the GTFS source and the TaM service
    private val lineDataSource: LineDataSource =
        if (TramApp.getInstance().config.settings.values.getBoolean("use_gtfs_source")) {
            // The flag is read once, at construction. Changing it later does not switch the source
            // of an existing instance.
            ReviewDelegate(this)
        } else {
            TamLineDataSource(tamService)
        }

    private val _line = MutableStateFlow<Line?>(null)
    val line: StateFlow<Line?> = _line.asStateFlow()

    private val _scheduleResponse = MutableStateFlow<ScheduleResponse?>(null)
    val scheduleResponse: StateFlow<ScheduleResponse?> = _scheduleResponse.asStateFlow()

    private val _stops = MutableStateFlow<List<Stop>>(emptyList())
    val stops: StateFlow<List<Stop>> = _stops.asStateFlow()

    private val _isFavorite = MutableStateFlow(false)
    val isFavorite: StateFlow<Boolean> = _isFavorite.asStateFlow()

    private val _hasShownReview = MutableStateFlow(false)
    val hasShownReview: StateFlow<Boolean> = _hasShownReview.asStateFlow()

    private var reviewRequested = false
    private var reviewJob: Job? = null

    /**
     * The three fetchers run concurrently on viewModelScope. They are cancelled with the
     * ViewModel, and their completion order is not fixed.
     */
    init {
        viewModelScope.launch(block = ScheduleFetcher(this, null))
        viewModelScope.launch(block = LinesFetcher(this, null))
        viewModelScope.launch(block = FavoriteCollector(this, null))
    }

    /**
     * Resets the review request and cancels any pending review job, so no review work outlives the
     * screen.
     */
    override fun onCleared() {
        reviewRequested = false
        reviewJob?.cancel()
        reviewJob = null
    }

    /**
     * Persists that the review was shown, then lowers the local prompt flag so observers stop
     * showing it.
     */
    suspend fun markReviewShown() {
        favoritesManager.markReviewAsShown()
        _hasShownReview.value = false
    }

    /**
     * Only adding a favourite can raise the review prompt, and only when the stored flag says no
     * review has been shown. first() reads the stored value once instead of collecting.
     */
    suspend fun toggleFavoriteStop() {
        val added = favoritesManager.toggleFavorite(stop)
        if (added) {
            val hasShown = favoritesManager.hasShownReview.first()
            if (hasShown == false) _hasShownReview.value = true
        }
    }
}
