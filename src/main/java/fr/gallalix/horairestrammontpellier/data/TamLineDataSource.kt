package fr.gallalix.horairestrammontpellier.data

import fr.gallalix.horairestrammontpellier.network.TamService

class TamLineDataSource(private val tamService: TamService) : LineDataSource {
    /**
     * Only the stops list is returned; any other field of the line-stops response is dropped.
     */
    override suspend fun getLineStops(lineId: Int, directionId: Int) =
        tamService.getLineStops(lineId, directionId).stops

    /**
     * The schedule response is passed through unchanged.
     */
    override suspend fun getStopSchedules(stopId: String): ScheduleResponse =
        tamService.getStopSchedules(stopId)
}
