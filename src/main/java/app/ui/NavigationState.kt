/*
 * Snapshot of selected line, stop, tab and traffic flag choosing the screen.
 */
package app.ui

import fr.gallalix.horairestrammontpellier.data.Line
import fr.gallalix.horairestrammontpellier.data.Stop

data class NavigationState(
    val line: Line?,
    val stop: Stop?,
    val tab: Int,
    val showTrafficInfo: Boolean
)
