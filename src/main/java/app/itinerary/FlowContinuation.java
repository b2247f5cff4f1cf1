/*
 * Resume state for StopViewModel.toggleFavoriteStop: each resume stores the result and re-enters
 * that method with this object.
 */
package app.itinerary;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class FlowContinuation extends ContinuationImpl {
    public StopViewModel caller;
    public Object lastInput;
    public int label;
    public final StopViewModel host;

    public FlowContinuation(StopViewModel host, ContinuationImpl completion) {
        super(completion);
        this.host = host;
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        lastInput = $result;
        // Sets only the sign bit and leaves the lower bits as they were, so label 1 becomes
        // 0x80000001.
        label |= Integer.MIN_VALUE;
        Object obj =host.toggleFavoriteStop(this);
        return obj;
    }
}
