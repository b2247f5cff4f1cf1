/*
 * Coroutine body tied to one query text state. invoke creates a fresh instance sharing that state
 * and runs it straight away. The run reads the current query value, never suspends and always
 * returns Unit.
 */
package app.itinerary;

import androidx.compose.runtime.MutableState;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

public final class QueryTracer extends SuspendLambda implements Function2 {
    public final MutableState queryState;

    public QueryTracer(MutableState mutableState, Continuation completion) {
        super(2, completion);
        this.queryState = mutableState;
    }

    @Override
    public final Continuation create(Object obj, Continuation completion) {
        return new QueryTracer(this.queryState, completion);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // A new instance is created for each call, with the scope argument cast to CoroutineScope.
        return ((QueryTracer) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        // If the coroutine was resumed with a failure, it is rethrown here and the state is not
        // read.
        ResultKt.throwOnFailure(obj);
        com.google.gson.n_2 gson = JsonSupport.gson;
        String str = (String) this.queryState.getValue();
        return Unit.INSTANCE;
    }
}
