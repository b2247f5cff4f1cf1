package app.itinerary

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.itinerary2.TransitViewModel
import fr.gallalix.horairestrammontpellier.TramApp
import fr.gallalix.horairestrammontpellier.data.GTFSLineDataSource
import fr.gallalix.horairestrammontpellier.data.Line
import fr.gallalix.horairestrammontpellier.data.LineDataSource
import fr.gallalix.horairestrammontpellier.data.Passage
import fr.gallalix.horairestrammontpellier.data.Stop
import fr.gallalix.horairestrammontpellier.data.TamLineDataSource
import fr.gallalix.horairestrammontpellier.data.TrafficInfo
import fr.gallalix.horairestrammontpellier.network.GTFSService
import fr.gallalix.horairestrammontpellier.network.TamService
import fr.gallalix.horairestrammontpellier.network.TrafficService
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

/**
 * Holds the stops, traffic, passages, selection and favorites of one line as read-only StateFlows,
 * each backed by a private MutableStateFlow.
 */
class LineViewModel(
    private val tamService: TamService,
    private val trafficService: TrafficService,
    private val gtfsService: GTFSService,
    transitViewModel: TransitViewModel,
    val line: Line
) : ViewModel() {

    private val _stops = MutableStateFlow<List<Stop>>(emptyList())
    val stops: StateFlow<List<Stop>> = _stops.asStateFlow()

    private val _traffic = MutableStateFlow<List<TrafficInfo>>(emptyList())
    val traffic: StateFlow<List<TrafficInfo>> = _traffic.asStateFlow()

    private val _passages = MutableStateFlow<Map<String, List<Passage>>>(emptyMap())
    val passages: StateFlow<Map<String, List<Passage>>> = _passages.asStateFlow()

    private val _selectedStop = MutableStateFlow<Stop?>(null)
    val selectedStop: StateFlow<Stop?> = _selectedStop.asStateFlow()

    private val _favorites = MutableStateFlow<List<Stop>>(emptyList())
    val favorites: StateFlow<List<Stop>> = _favorites.asStateFlow()

    private val lineDataSource: LineDataSource
    private var refreshJob: Job? = null
    private var stopJob: Job? = null
    var isPolling = false

    init {

        // The remote flag picks the data source once, at construction. Changing it later does not
        // affect an existing view model.
        val isGTFS =
                TramApp.instance.config.remoteSettings.remoteConfig.getBoolean("use_gtfs_source")

        this.lineDataSource =
                if (isGTFS) GTFSLineDataSource(gtfsService, transitViewModel)
                else TamLineDataSource(tamService)
        // Traffic info is loaded only when the line has a commercial id.
        line.lineParams.commercialId?.let { id ->
            viewModelScope.launch(block = TrafficInfoLoader(this@LineViewModel, id))
        }
    }

    fun refreshStops() {
        // Does nothing unless polling is on. A running load is cancelled first, so at most one
        // load job is active.
        if (isPolling) {
            refreshJob?.cancel()
            refreshJob = viewModelScope.launch(block = LoadLineStops(this@LineViewModel))
        }
    }

    /**
     * Turning isPolling off also ends the PollingCoroutine loop after its current delay.
     */
    override fun onCleared() {
        isPolling = false
        refreshJob?.cancel()
        isPolling = false
        stopJob?.cancel()
        stopJob = null
    }
}
