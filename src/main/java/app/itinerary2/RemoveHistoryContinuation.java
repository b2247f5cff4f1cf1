/*
 * Continuation for searchDestinationSuggestions that stores the resumed result and re-enters that
 * method with itself.
 */
package app.itinerary2;

public final class RemoveHistoryContinuation extends a3.c_2 {
    public ItineraryViewModel currentViewModel;
    public Object result;
    public int label;
    public final ItineraryViewModel viewModel;

    public RemoveHistoryContinuation(ItineraryViewModel itineraryViewModel, Y2.e_2 continuation) {
        super(continuation);
        this.viewModel = itineraryViewModel;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // OR with Integer.MIN_VALUE sets only the sign bit and keeps label's lower bits.
        this.label |= Integer.MIN_VALUE;
        return this.viewModel.searchDestinationSuggestions(null, this);
    }
}
