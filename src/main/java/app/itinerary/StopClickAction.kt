/*
 * A zero-argument click action that hands its captured stop to onStopClick. Every kind value ends
 * in that same single call.
 */
package app.itinerary

import fr.gallalix.horairestrammontpellier.data.Stop

internal class StopClickAction(private val onStopClick: Function1<Stop, Unit>, private val capture: Stop, private val kind: Int) : Function0<Unit> {
    override fun invoke() {
        if (kind == 0) {
            onStopClick(capture)
            return
        }
        onStopClick(capture)
    }
}
