/*
 * Packs two different composable calls into one restartable function object. Each constructor
 * stores its arguments and records in factory which call to make, and invoke later replays that
 * call with the given composer. The fields are typed loosely so both argument sets fit in the same
 * slots, and invoke casts them back.
 */
package app.ui2

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.Modifier

class ComposableHostLambda : (Composer, Int) -> Unit {
    /**
     * Set to 0 by the first constructor and to 1 by the second. invoke sends 0 to CardContent and
     * any other value to the second call.
     */
    val factory: Int
    val modifier: Modifier
    val occurrences: W.b_2
    val labels: Any
    val labeler: (Composer, Int) -> Unit
    val visibleStateSource: Function<*>
    val bottomBar: Any
    val builderAction: Any
    val painterProvider: Any
    /**
     * Holds the change-flag word passed on to the callee, not a position. Its low bit is set on
     * every replay.
     */
    val offset: Int

    constructor(
        modifier: Modifier,
        occurrences: W.b_2,
        labels: C0.J_2,
        labeler: (Composer, Int) -> Unit,
        visibleStateSource: (Any?, Any?, Any?) -> Any?,
        bottomBar: androidx.compose.foundation.layout.j0_2,
        builderAction: CardStyle,
        painterProvider: CardBehavior,
        offset: Int,
    ) {
        this.factory = 0
        this.modifier = modifier
        this.occurrences = occurrences
        this.labels = labels
        this.labeler = labeler
        this.visibleStateSource = visibleStateSource
        this.bottomBar = bottomBar
        this.builderAction = builderAction
        this.painterProvider = painterProvider
        this.offset = offset
    }

    constructor(
        labels: o.q0_2,
        visibleStateSource: (Any?) -> Any?,
        modifier: Modifier,
        bottomBar: n.N_2,
        builderAction: n.O_2,
        labeler: (Composer, Int) -> Unit,
        painterProvider: n.W_2,
        occurrences: W.b_2,
        offset: Int,
    ) {
        this.factory = 1
        this.labels = labels
        this.visibleStateSource = visibleStateSource
        this.modifier = modifier
        this.bottomBar = bottomBar
        this.builderAction = builderAction
        this.labeler = labeler
        this.painterProvider = painterProvider
        this.occurrences = occurrences
        this.offset = offset
    }

    /**
     * Each cast matches the type that the constructor with the same factory value accepted for
     * that slot. A new constructor or reordered slots must keep the two in step, or the casts fail
     * at runtime. The incoming changed argument is not used.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(composer: Composer, changed: Int) {
        when (factory) {
            0 -> {
                CardContent(
                    modifier,
                    occurrences,
                    labels as C0.J_2,
                    labeler,
                    visibleStateSource as (Any?, Any?, Any?) -> Any?,
                    bottomBar as androidx.compose.foundation.layout.j0_2,
                    builderAction as CardStyle,
                    painterProvider as CardBehavior,
                    composer,
                    updateChangedFlags(offset or 1),
                )
            }

            else -> {
                androidx.compose.animation.a_2.a(
                    labels as o.q0_2,
                    visibleStateSource as (Any?) -> Any?,
                    modifier,
                    bottomBar as n.N_2,
                    builderAction as n.O_2,
                    labeler,
                    painterProvider as n.W_2,
                    occurrences,
                    composer,
                    updateChangedFlags(offset or 1),
                )
            }
        }
    }
}
