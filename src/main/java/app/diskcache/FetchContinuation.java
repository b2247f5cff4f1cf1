/*
 * Continuation object for PermitAcquirer.acquire that keeps its input, permits, result and label
 * across suspensions. On each resume it stores the result, sets the sign bit of label and calls
 * acquire again with itself.
 */
package app.diskcache;

import F3.i_2;
import a3.c_2;

public final class FetchContinuation extends c_2 {
    public Object input;
    public i_2 permits;
    public Object result;
    public int label;
    public final PermitAcquirer owner;

    public FetchContinuation(PermitAcquirer permitAcquirer, c_2 completion) {
        super(completion);
        this.owner = permitAcquirer;
    }

    @Override // a3.a_2
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.owner.acquire(this);
    }
}
