/*
 * Continuation for MappingCollector.emit that stores the resumed result and calls emit again with
 * a null value and itself.
 */
package app.itinerary2;

import flow.MappingCollector;

public final class ReviewStateContinuation extends a3.c_2 {
    public Object result;
    public int label;
    public final MappingCollector collector;

    public ReviewStateContinuation(MappingCollector collector, Y2.e_2 continuation) {
        super(continuation);
        this.collector = collector;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Only the sign bit is set; the lower label bits stay as they were.
        this.label |= Integer.MIN_VALUE;
        return this.collector.emit(null, this);
    }
}
