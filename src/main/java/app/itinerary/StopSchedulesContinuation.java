/*
 * Resumes ReviewDelegate.getStopSchedules. invokeSuspend stores the resumed value in result and
 * sets the sign bit of label, so a label of 1 becomes 0x80000001 with its low bits intact. It then
 * calls the method again with a null first argument and this object.
 */
package app.itinerary;

import java.util.Collection;
import java.util.Iterator;

import app.data.ReviewDelegate;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class StopSchedulesContinuation extends ContinuationImpl {
    public ReviewDelegate delegate;
    public Collection pending;
    public Iterator iterator;
    public Collection remaining;
    public Object result;
    public int label;
    public final ReviewDelegate service;

    public StopSchedulesContinuation(ReviewDelegate service, Continuation continuation) {
        super(continuation);
        this.service = service;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Flag the call as a resumption before re-entering the suspended function.
        this.label |= Integer.MIN_VALUE;
        // Whatever getStopSchedules returns on re-entry goes straight back to the caller of
        // invokeSuspend.
        return this.service.getStopSchedules(null, this);
    }
}
