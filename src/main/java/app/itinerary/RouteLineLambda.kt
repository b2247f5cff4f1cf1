/*
 * Forwards the captured arguments and the composer to TransitScreens.ShowDirectionSchedule, with
 * value ORed with 1 before O.y_2.K, so 4 becomes 5.
 */
package app.itinerary

/** Recomposes [TransitScreens.ShowDirectionSchedule] with the captured arguments. */
class RouteLineLambda(
    val lineNumber: String,
    val lineName: String,
    val terminus: String,
    val icon: ArrayList<*>,
    val label: Long,
    val logLevel: a0.p_2,
    val value: Int
) : Function2<O.s_2, Int, Unit> {
    override fun invoke(p1: O.s_2, p2: Int) {
        val changed = O.y_2.K(value or 1)
        TransitScreens.ShowDirectionSchedule(lineNumber, lineName, terminus, icon, label, logLevel, p1, changed)
    }
}
