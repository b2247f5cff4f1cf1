/*
 * Calls one of six composables, chosen by kind, with the Composer and the two captured arguments.
 * Each branch casts captured and captured2 to the types its target needs, so a mismatched pair
 * throws ClassCastException when invoked. The flags passed on are initChanged with its lowest bit
 * set, through updateChangedFlags. The p2 argument is never read.
 */
package app.itinerary

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.Modifier
import app.analytics.AnalyticsHelper
import app.ui.ActionLambda
import app.ui.ScreenLambdas
import app.itinerary2.ItineraryViewModel
import fr.gallalix.horairestrammontpellier.data.Line

class ScreenActionLambda(
    val captured: Any?,
    val initChanged: Int,
    val kind: Int,
    val captured2: Any?
) : Function2<Composer, Int, Unit> {

    /**
     * Takes captured2 first and ignores marker, then reorders the arguments for the primary
     * constructor.
     */
    constructor(captured2: Any?, captured: Any?, initChanged: Int, kind: Int, marker: Boolean) :
        this(captured, initChanged, kind, captured2)

    @Suppress("UNCHECKED_CAST")
    override fun invoke(p1: Composer, p2: Int) {
        when (kind) {
            0 -> {
                ActionLambda.ScreenTop(
                    captured as Modifier,
                    captured2 as () -> Unit,
                    p1,
                    updateChangedFlags(initChanged or 1)
                )
            }
            1 -> {
                ItineraryScreen(
                    captured as Modifier,
                    captured2 as ItineraryViewModel,
                    p1,
                    updateChangedFlags(initChanged or 1)
                )
            }
            2 -> {
                LinesContent.LineItem(
                    captured as Line,
                    captured2 as (Line) -> Unit,
                    p1,
                    updateChangedFlags(initChanged or 1)
                )
            }
            3 -> {
                // Here and in the last branch, captured2 is the first argument and captured is the
                // second.
                TrafficInfoComposables.TrafficInfoList(
                    captured2 as List<TrafficInfo>,
                    captured as Modifier,
                    p1,
                    updateChangedFlags(initChanged or 1)
                )
            }
            4 -> {
                TrafficInfoComposables.MessageCard(
                    captured as String,
                    captured2 as () -> Unit,
                    p1,
                    updateChangedFlags(initChanged or 1)
                )
            }
            else -> {
                AnalyticsHelper.ModalSheet(
                    captured2 as () -> Unit,
                    captured as ScreenLambdas,
                    p1,
                    updateChangedFlags(initChanged or 1)
                )
            }
        }
    }
}
