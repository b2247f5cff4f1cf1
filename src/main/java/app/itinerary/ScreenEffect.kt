package app.itinerary

import androidx.compose.runtime.DisposableEffectResult

/** What a screen-view effect of ScreenLambdas returns: nothing to undo when the screen leaves. */
class ScreenEffect(val screen: Int) : DisposableEffectResult {
    override fun dispose() {}
}
