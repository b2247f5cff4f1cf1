package app.ui2

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags

class ButtonWrapperLambda(
    val state: (Composer, Int) -> Unit,
    val selectedItemProvider: W.b_2,
    val itemsModel: W.b_2,
    val numberFormatter: W.b_2,
    val columnScope: W.b_2,
    val titleModifier: W.b_2,
    val colorProvider: W.b_2,
    val isOldVersionBooted: Boolean,
    val setupContext: Float,
    val cause: W.b_2,
    val modifier: W.b_2,
    val kotlinProject: androidx.compose.foundation.layout.U_2,
    val flags: Int,
    val flags1: Int,
) : (Composer, Int) -> Unit {

    /**
     * Restart body. `flags or 1` sets the force bit so the restarted group recomposes instead of
     * skipping. The second flag word passes through updateChangedFlags with no bit set.
     */
    override fun invoke(composer: Composer, changed: Int) {
        ganymedeSupportButtons(
            state,
            selectedItemProvider,
            itemsModel,
            numberFormatter,
            columnScope,
            titleModifier,
            colorProvider,
            isOldVersionBooted,
            setupContext,
            cause,
            modifier,
            kotlinProject,
            composer,
            updateChangedFlags(flags or 1),
            updateChangedFlags(flags1),
        )
    }

}
