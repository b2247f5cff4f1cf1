/*
 * Implements LineDataSource by passing each call straight to TamService.
 */
package fr.gallalix.horairestrammontpellier.data

import fr.gallalix.horairestrammontpellier.network.TamService

class TamLineDataSource(private val tamService: TamService) : LineDataSource {
    /**
     * Unwraps the service response so callers get only its stops for the given line and direction.
     */
    override suspend fun getLineStops(lineId: Int, direction: Int) =
        tamService.getLineStops(lineId, direction).stops

    override suspend fun getStopSchedules(stopCode: String): ScheduleResponse =
        tamService.getStopSchedules(stopCode)
}
