/*
 * Suspending lookups for a line's stops in one direction and for one stop's schedules.
 */
package fr.gallalix.horairestrammontpellier.data

interface LineDataSource {
    suspend fun getLineStops(lineId: Int, direction: Int): List<Stop>
    suspend fun getStopSchedules(stopCode: String): ScheduleResponse
}
