/*
 * Holds schedules per top-level key, as lists of maps from direction key to schedule list.
 */
package fr.gallalix.horairestrammontpellier.data

data class ScheduleResponse(
    val schedules: Map<String, List<Map<String, List<Schedule>>>> = emptyMap()
)
