/*
 * Resume state for StopsViewModel.toggleFavoriteStop: a resume stores the result and re-enters
 * that method with this object, returning its value.
 */
package app.itinerary;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ToggleFavoriteContinuation extends ContinuationImpl {
    public StopsViewModel caller;
    public Object lastInput;
    public int label;
    public final StopsViewModel host;

    public ToggleFavoriteContinuation(StopsViewModel host, ContinuationImpl completion) {
        super(completion);
        this.host = host;
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        lastInput = $result;
        // Only the sign bit changes, so label 2 becomes 0x80000002.
        label |= Integer.MIN_VALUE;
        Object obj= host.toggleFavoriteStop(this);
        return obj;
    }
}
