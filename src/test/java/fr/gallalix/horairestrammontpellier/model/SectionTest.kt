/*
 * Checks how Section derives its transport mode: walk with no line, then tramway for a lowercase
 * "tramway" or "Funicular", bus for "Bus" or a missing mode.
 */
package fr.gallalix.horairestrammontpellier.model

import org.junit.Assert.assertEquals
import org.junit.Test

class SectionTest {
    private val line = TransitLine("Ligne 1", "1", "")

    private fun section(line: TransitLine?, mode: String?) = Section(
        "5", "10:00", "10:05", null, line,
        SectionApi(null, PTRide(null, null, null, null, null, mode))
    )

    @Test
    fun transportModeFollowsTheLineAndTheRideMode() {
        assertEquals(TransportMode.WALK, section(null, "Tramway").transportMode)
        assertEquals(TransportMode.TRAMWAY, section(line, "tramway").transportMode)
        assertEquals(TransportMode.BUS, section(line, "Bus").transportMode)
        assertEquals(TransportMode.BUS, section(line, null).transportMode)
        assertEquals(TransportMode.TRAMWAY, section(line, "Funicular").transportMode)
    }
}
