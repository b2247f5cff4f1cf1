/*
 * Gathers several small functions behind one Function1, chosen by the constructor's mode. Mode 0
 * builds the horizontal slide transition between two NavigationState values, and modes 1 to 3
 * serve as the offset functions for those slides. Modes 4, 5, 6, 9, 10 and every other value log a
 * screen_view event when analytics is enabled and return a ScreenEffect with a fixed code. Modes 7
 * and 8 work on a Line, as a type test and as a numeric id.
 */
package app.ui

import android.os.Bundle
import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.compose.animation.core.tween
import androidx.compose.animation.slideInHorizontally
import androidx.compose.animation.slideOutHorizontally
import androidx.compose.animation.togetherWith
import app.analytics.AnalyticsHelper
import app.itinerary.ScreenEffect
import fr.gallalix.horairestrammontpellier.data.Line

internal class ScreenLambdas(private val mode: Int) : Function1<Any?, Any?> {
    override fun invoke(value: Any?): Any? {
        when (mode) {
            0 -> {
                val scope = value as AnimatedContentTransitionScope<NavigationState>
                val initial = scope.initialState
                val target = scope.targetState
                val initialTrafficInfo = initial.showTrafficInfo
                // Picks the slide direction from how the screen state changed
                run forward@{
                    // Leaving the first if jumps straight to the forward slide, so opening traffic
                    // info always slides forward; closing it fails the inner if and always slides
                    // back.
                    if (initialTrafficInfo || !target.showTrafficInfo) {
                        if (!initialTrafficInfo || target.showTrafficInfo) {
                            val targetStop = target.stop
                            val initialStop = initial.stop
                            // Opening a stop or a line where there was none counts as forward
                            // before any tabs are compared.
                            if (targetStop != null && initialStop == null) {
                                return@forward
                            }
                            val initialLine = initial.line
                            val targetLine = target.line
                            if (targetLine != null && initialLine == null) {
                                return@forward
                            }
                            val targetTab = target.tab
                            val initialTab = initial.tab
                            // Tracing the tab rules: 1 to 3, 0 to 4 and 4 to 1 go forward, while 3
                            // to 1, 4 to 0 and 1 to 4 go back. On the same tab the slide goes back
                            // only when a stop or a line is being closed, and goes forward
                            // otherwise.
                            if ((initialTab != 4 || targetTab != 0) && (initialTab == 4 && targetTab == 1 || targetTab == 4 && initialTab == 0 || (targetTab != 4 || initialTab != 1)
                                    && (targetTab > initialTab || targetTab >= initialTab && (initialStop == null || targetStop != null) && (initialLine == null || targetLine != null)))) {
                                return@forward
                            }
                        }
                        // Backward slide: the new screen enters from the left at minus its full
                        // width and the old one leaves to the right, each over 300 ms.
                        val enterOffset = ScreenLambdas(3)
                        val enter = slideInHorizontally(tween(300)) { enterOffset(it) as Int }
                        val exitOffset = ScreenLambdas(1)
                        val exit = slideOutHorizontally(tween(300)) { exitOffset(it) as Int }
                        return enter togetherWith exit
                    }
                }
                // Forward slide: the new screen comes in from the right edge and the old one
                // leaves to the left.
                val enterOffset = ScreenLambdas(1)
                val enter = slideInHorizontally(tween(300)) { enterOffset(it) as Int }
                val exitOffset = ScreenLambdas(2)
                val exit = slideOutHorizontally(tween(300)) { exitOffset(it) as Int }
                return enter togetherWith exit
            }
            1 -> {
                // Each offset mode receives the full width from the slide and returns it unchanged
                // or negated; for example, a width of 1080 gives 1080 or -1080.
                val offset = value as Int
                return offset
            }
            2 -> return -(value as Int)
            // Computes the same value as mode 2; the two are used for different slides.
            3 -> return -(value as Int)
            4 -> {
                // With analytics disabled, or with a null firebaseAnalytics, nothing is logged,
                // but the ScreenEffect is still returned.
                if (AnalyticsHelper.isEnabled) {
                    val bundle = Bundle()
                    bundle.putString("screen_name", "about_screen")
                    bundle.putString("screen_class", "about_screen")
                    AnalyticsHelper.firebaseAnalytics?.logEvent("screen_view", bundle)
                }
                return ScreenEffect(0)
            }
            5 -> {
                if (AnalyticsHelper.isEnabled) {
                    val bundle = Bundle()
                    bundle.putString("screen_name", "favorites_screen")
                    bundle.putString("screen_class", "favorites_screen")
                    AnalyticsHelper.firebaseAnalytics?.logEvent("screen_view", bundle)
                }
                return ScreenEffect(1)
            }
            6 -> {
                if (AnalyticsHelper.isEnabled) {
                    val bundle = Bundle()
                    bundle.putString("screen_name", "lines_screen")
                    bundle.putString("screen_class", "lines_screen")
                    AnalyticsHelper.firebaseAnalytics?.logEvent("screen_view", bundle)
                }
                return ScreenEffect(3)
            }
            // True for any line whose type differs from "tramway", including differences only in
            // case.
            7 -> return (value as Line).type != "tramway"
            8 -> {
                val line = value as Line
                // Starts at the largest Int, so a line whose id read throws NumberFormatException
                // ends up above every numeric id.
                var id = Int.MAX_VALUE
                try {
                    id = line.id
                } catch (e: NumberFormatException) {
                    // keeps Int.MAX_VALUE when the id is not numeric
                }
                return id
            }
            9 -> {
                if (AnalyticsHelper.isEnabled) {
                    val bundle = Bundle()
                    bundle.putString("screen_name", "map_screen")
                    bundle.putString("screen_class", "map_screen")
                    AnalyticsHelper.firebaseAnalytics?.logEvent("screen_view", bundle)
                }
                return ScreenEffect(4)
            }
            10 -> {
                if (AnalyticsHelper.isEnabled) {
                    val bundle = Bundle()
                    bundle.putString("screen_name", "stop_details_screen")
                    bundle.putString("screen_class", "stop_details_screen")
                    AnalyticsHelper.firebaseAnalytics?.logEvent("screen_view", bundle)
                }
                return ScreenEffect(5)
            }
            else -> {
                // Any mode below 0 or above 10 falls through to here and is logged as the stops
                // screen.
                if (AnalyticsHelper.isEnabled) {
                    val bundle = Bundle()
                    bundle.putString("screen_name", "stops_screen")
                    bundle.putString("screen_class", "stops_screen")
                    AnalyticsHelper.firebaseAnalytics?.logEvent("screen_view", bundle)
                }
                return ScreenEffect(6)
            }
        }
    }
}
