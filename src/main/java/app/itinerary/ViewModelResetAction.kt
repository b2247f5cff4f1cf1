/*
 * Zero-argument action that calls refresh on the given TransitViewModel.
 */
package app.itinerary

internal class ViewModelResetAction(private val viewModel: TransitViewModel, private val kind: Int) : Function0<Unit> {
    override fun invoke() {
        viewModel.refresh()
    }
}
