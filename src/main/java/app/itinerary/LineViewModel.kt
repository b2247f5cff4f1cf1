package app.itinerary

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.itinerary2.TransitViewModel
import fr.gallalix.horairestrammontpellier.TramApp
import fr.gallalix.horairestrammontpellier.data.GTFSLineDataSource
import fr.gallalix.horairestrammontpellier.data.Line
import fr.gallalix.horairestrammontpellier.data.LineDataSource
import fr.gallalix.horairestrammontpellier.data.ScheduleResponse
import fr.gallalix.horairestrammontpellier.data.Stop
import fr.gallalix.horairestrammontpellier.data.TamLineDataSource
import fr.gallalix.horairestrammontpellier.data.TrafficInfo
import fr.gallalix.horairestrammontpellier.network.GTFSService
import fr.gallalix.horairestrammontpellier.network.TamService
import fr.gallalix.horairestrammontpellier.network.TrafficService
import kotlinx.coroutines.Job
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

/**
 * Holds the stops of both directions, the traffic, the passages and a message of one line as
 * read-only StateFlows, each backed by an internal MutableStateFlow that the loaders write.
 */
class LineViewModel(
    private val tamService: TamService,
    internal val trafficService: TrafficService,
    private val gtfsService: GTFSService,
    transitViewModel: TransitViewModel,
    val line: Line
) : ViewModel() {

    internal val stopsState = MutableStateFlow<List<Stop>>(emptyList())
    val stops: StateFlow<List<Stop>> = stopsState.asStateFlow()

    internal val trafficState = MutableStateFlow<List<TrafficInfo>>(emptyList())
    val traffic: StateFlow<List<TrafficInfo>> = trafficState.asStateFlow()

    /** The schedules of each stop of both directions, keyed by the stop's logicalStop. */
    internal val passagesState = MutableStateFlow<Map<String, ScheduleResponse>>(emptyMap())
    val passages: StateFlow<Map<String, ScheduleResponse>> = passagesState.asStateFlow()

    /** The message shown in place of the stops (no stops, line not in service, error), or null. */
    internal val messageState = MutableStateFlow<String?>(null)
    val message: StateFlow<String?> = messageState.asStateFlow()

    /** The stops of the return direction (1); [stops] holds the outbound ones (0). */
    internal val returnStopsState = MutableStateFlow<List<Stop>>(emptyList())
    val returnStops: StateFlow<List<Stop>> = returnStopsState.asStateFlow()

    internal val lineDataSource: LineDataSource
    internal var refreshJob: Job? = null
    internal var pollingJob: Job? = null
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
            refreshJob = viewModelScope.launch { LoadLineStops(this@LineViewModel).run() }
        }
    }

    /** The polling loop: a refresh now, then one every 20 s while [isPolling] stays on. */
    suspend fun restartPolling() = coroutineScope { PollingCoroutine(this@LineViewModel)(this) }

    /**
     * Turning isPolling off also ends the PollingCoroutine loop after its current delay.
     */
    override fun onCleared() {
        isPolling = false
        refreshJob?.cancel()
        pollingJob?.cancel()
        pollingJob = null
    }
}
