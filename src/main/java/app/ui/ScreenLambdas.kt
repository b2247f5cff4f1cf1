package app.ui

import android.os.Bundle
import app.AnalyticsHelper
import app.itinerary.ScreenEffect
import fr.gallalix.horairestrammontpellier.data.Line
import n.N_2
import n.O_2
import n.a0_2
import n.c0_2

/**
 * The mode fixes one behaviour per instance: 0 builds the screen transition, 1 to 3 map an Int
 * offset, 7 and 8 inspect a Line, and the rest log a screen view and return a ScreenEffect.
 */
internal class ScreenLambdas(private val mode: Int) : Function1<Any?, Any?> {
    override fun invoke(value: Any?): Any? {
        when (mode) {
            0 -> {
                val segment: o.l0_2 = value as n.k_2
                val initial = segment.a() as ScreenState
                val target = segment.d() as ScreenState
                val initialDetails = initial.showsDetails
                // Picks the slide direction from how the screen state changed
                run forward@{
                    // Opening details (initial without, target with) skips this block and uses the
                    // forward pair below; closing details goes straight to the reverse pair here.
                    if (initialDetails || !target.showsDetails) {
                        if (!initialDetails || target.showsDetails) {
                            val targetStop = target.currentStop
                            val initialStop = initial.currentStop
                            // A stop or a line that appears where there was none also takes the
                            // forward pair.
                            if (targetStop != null && initialStop == null) {
                                return@forward
                            }
                            val initialLine = initial.currentLine
                            val targetLine = target.currentLine
                            if (targetLine != null && initialLine == null) {
                                return@forward
                            }
                            val targetTab = target.selectedTab
                            val initialTab = initial.selectedTab
                            // Otherwise a higher tab index goes forward (1→3 forward, 3→1 back),
                            // except that 4→1 goes forward and 1→4 goes back. On the same tab it
                            // is forward unless a stop or line was cleared.
                            if ((initialTab != 4 || targetTab != 0) && (initialTab == 4 && targetTab == 1 || targetTab == 4 && initialTab == 0 || (targetTab != 4 || initialTab != 1)
                                    && (targetTab > initialTab || targetTab >= initialTab && (initialStop == null || targetStop != null) && (initialLine == null || targetLine != null)))) {
                                return@forward
                            }
                        }
                        // Reverse pair: the entering screen uses the negated offset (mode 3), the
                        // leaving one the plain offset (mode 1).
                        val enterSpec = o.d_2.l(300, 0, null, 6)
                        val enterOffset = ScreenLambdas(3)
                        val converter = n.I.a_4
                        val enterSlide = Y.d_2(1, enterOffset)
                        val enter = N_2(c0_2(null, a0_2(enterSlide, enterSpec), null, null, false, null, 61))
                        val exitSpec = o.d_2.l(300, 0, null, 6)
                        val exitOffset = ScreenLambdas(1)
                        val exitSlide = Y.d_2(3, exitOffset)
                        val exit = O_2(c0_2(null, a0_2(exitSlide, exitSpec), null, null, false, null, 61))
                        return n.w_2(enter, exit)
                    }
                }
                // Forward pair: entering uses the plain offset (mode 1), leaving the negated one
                // (mode 2); both pairs pass the same spec arguments.
                val enterSpec = o.d_2.l(300, 0, null, 6)
                val enterOffset = ScreenLambdas(1)
                val converter = n.I.a_4
                val enterSlide = Y.d_2(1, enterOffset)
                val enter = N_2(c0_2(null, a0_2(enterSlide, enterSpec), null, null, false, null, 61))
                val exitSpec = o.d_2.l(300, 0, null, 6)
                val exitOffset = ScreenLambdas(2)
                val exitSlide = Y.d_2(3, exitOffset)
                val exit = O_2(c0_2(null, a0_2(exitSlide, exitSpec), null, null, false, null, 61))
                return n.w_2(enter, exit)
            }
            1 -> {
                val offset = value as Int
                return offset
            }
            2 -> return -(value as Int)
            3 -> return -(value as Int)
            4 -> {
                // Nothing is logged when analytics is disabled or its instance is null; the
                // ScreenEffect is returned either way.
                if (AnalyticsHelper.enabled) {
                    val bundle = Bundle()
                    bundle.putString("screen_name", "about_screen")
                    bundle.putString("screen_class", "about_screen")
                    AnalyticsHelper.analytics?.logEvent("screen_view", bundle)
                }
                return ScreenEffect(0)
            }
            5 -> {
                if (AnalyticsHelper.enabled) {
                    val bundle = Bundle()
                    bundle.putString("screen_name", "favorites_screen")
                    bundle.putString("screen_class", "favorites_screen")
                    AnalyticsHelper.analytics?.logEvent("screen_view", bundle)
                }
                return ScreenEffect(1)
            }
            6 -> {
                if (AnalyticsHelper.enabled) {
                    val bundle = Bundle()
                    bundle.putString("screen_name", "lines_screen")
                    bundle.putString("screen_class", "lines_screen")
                    AnalyticsHelper.analytics?.logEvent("screen_view", bundle)
                }
                return ScreenEffect(3)
            }
            // True for every line whose type is anything other than exactly "tramway", so a
            // different casing counts as not tramway.
            7 -> return (value as Line).type != "tramway"
            8 -> {
                val line = value as Line
                // Fallback when line.id throws; used as an ascending key it puts such lines after
                // every numeric id.
                var id = Int.MAX_VALUE
                try {
                    id = line.id
                } catch (e: NumberFormatException) {
                    // keeps Int.MAX_VALUE when the id is not numeric
                }
                return id
            }
            9 -> {
                if (AnalyticsHelper.enabled) {
                    val bundle = Bundle()
                    bundle.putString("screen_name", "map_screen")
                    bundle.putString("screen_class", "map_screen")
                    AnalyticsHelper.analytics?.logEvent("screen_view", bundle)
                }
                return ScreenEffect(4)
            }
            10 -> {
                if (AnalyticsHelper.enabled) {
                    val bundle = Bundle()
                    bundle.putString("screen_name", "stop_details_screen")
                    bundle.putString("screen_class", "stop_details_screen")
                    AnalyticsHelper.analytics?.logEvent("screen_view", bundle)
                }
                return ScreenEffect(5)
            }
            else -> {
                // Reached by every mode not listed, including negative ones and any above 10.
                if (AnalyticsHelper.enabled) {
                    val bundle = Bundle()
                    bundle.putString("screen_name", "stops_screen")
                    bundle.putString("screen_class", "stops_screen")
                    AnalyticsHelper.analytics?.logEvent("screen_view", bundle)
                }
                return ScreenEffect(6)
            }
        }
    }
}
