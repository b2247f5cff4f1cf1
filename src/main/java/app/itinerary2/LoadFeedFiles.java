/*
 * Coroutine body that fills the view model from the cached feed text files and then flags the
 * static data as loaded. Each file is resolved against the owner's cacheDir, passed to the
 * matching TransitViewModel parser, and closed whether the parser returns or throws. The body has
 * no suspension point, so one invokeSuspend call runs it to the end. Any failure escapes through
 * sneakyThrow before the flag is set.
 */
package app.itinerary2;

import java.io.File;
import java.io.FileInputStream;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.io.CloseableKt;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;

/**
 * Reads routes, stops and trips from cacheDir in that order, then sets staticDataLoaded to TRUE.
 */
public final class LoadFeedFiles extends SuspendLambda implements Function2<CoroutineScope, Continuation<? super Unit>, Object> {
    public final TransitViewModel owner;

    public LoadFeedFiles(TransitViewModel transitViewModel, Continuation continuation) {
        // Arity 2 matches Function2: a scope and a continuation.
        super(2, continuation);
        this.owner = transitViewModel;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new LoadFeedFiles(this.owner, continuation);
    }

    @Override
    public final Object invoke(CoroutineScope obj, Continuation<? super Unit> obj2) {
        return ((LoadFeedFiles) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        try {
            CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
            // Rethrows if the coroutine was resumed with a failure result instead of Unit.
            ResultKt.throwOnFailure(obj);
            File routesFile = new File(this.owner.cacheDir, "routes.txt");
            // A missing file makes this constructor throw, so the later files are never read and
            // staticDataLoaded is not set.
            FileInputStream routesStream = new FileInputStream(routesFile);
            try {
                TransitViewModel.parseRoutes(this.owner, routesStream);
            } catch (Throwable e) {
                // closeFinally closes the stream and adds any close failure to e as a suppressed
                // exception, so the parser's own error is the one rethrown.
                CloseableKt.closeFinally(routesStream, e);
                throw e;
            }
            // Closing before the next open keeps at most one feed stream open at a time.
            CloseableKt.closeFinally(routesStream, null);
            File stopsFile = new File(this.owner.cacheDir, "stops.txt");
            FileInputStream stopsStream = new FileInputStream(stopsFile);
            try {
                TransitViewModel.parseStops(this.owner, stopsStream);
            } catch (Throwable e) {
                CloseableKt.closeFinally(stopsStream, e);
                throw e;
            }
            CloseableKt.closeFinally(stopsStream, null);
            File tripsFile = new File(this.owner.cacheDir, "trips.txt");
            FileInputStream tripsStream = new FileInputStream(tripsFile);
            try {
                TransitViewModel.parseTrips(this.owner, tripsStream);
            } catch (Throwable e) {
                CloseableKt.closeFinally(tripsStream, e);
                throw e;
            }
            CloseableKt.closeFinally(tripsStream, null);
            // Reached only after all three parsers have returned, so TRUE means routes, stops and
            // trips were each parsed.
            this.owner._staticDataLoaded.setValue(Boolean.TRUE);
            return Unit.INSTANCE;
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /** Rethrows a checked exception without declaring it. */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
