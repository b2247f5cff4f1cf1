/*
 * Defers one of three screen composables behind a (Composer, Int) function. Their arguments sit in
 * untyped fields whose meaning depends on kind, and invoke casts them back to what that screen
 * takes, passing the stored flags with bit 0 set.
 */
package app.itinerary

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import fr.gallalix.horairestrammontpellier.data.Line
import fr.gallalix.horairestrammontpellier.data.Stop
import fr.gallalix.horairestrammontpellier.network.TamService

// kind 0: lines screen, kind 1: stop details, other kinds: stops screen.
internal class ScreenContentLambda(
    private val modifier: Modifier,
    private val callbackOrStop: Any?,
    private val stateOrViewModel: Any?,
    private val dependency: Any?,
    private val changedFlags: Int,
    private val kind: Int
) : Function2<Composer, Int, Unit> {

    /**
     * Only the stops screen has a typed constructor; it stores the callback first and the view
     * model in dependency, matching the else branch.
     */
    constructor(
        modifier: Modifier,
        viewModel: StopListViewModel,
        onStopClick: (Stop) -> Unit,
        listState: LazyListState,
        changedFlags: Int
    ) : this(modifier, onStopClick, listState, viewModel, changedFlags, 2)

    @Suppress("UNCHECKED_CAST")
    override fun invoke(composer: Composer, changed: Int) {
        when (kind) {
            // The primary constructor checks no types, so fields given in the wrong order fail
            // here at the cast.
            0 -> LinesScreen(
                modifier,
                callbackOrStop as (Line) -> Unit,
                stateOrViewModel as LazyListState,
                dependency as TamService,
                composer,
                changedFlags or 1
            )
            // The stop sits in callbackOrStop and a no-argument callback in dependency.
            1 -> StopDetails(
                modifier,
                callbackOrStop as Stop,
                stateOrViewModel as StopDetailViewModel,
                dependency as () -> Unit,
                composer,
                changedFlags or 1
            )
            else -> StopsScreen(
                modifier,
                dependency as StopListViewModel,
                callbackOrStop as (Stop) -> Unit,
                stateOrViewModel as LazyListState,
                composer,
                changedFlags or 1
            )
        }
    }
}
