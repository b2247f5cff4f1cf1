/*
 * Coroutine body that decides, from the stored last-update time and the cached feed files, how
 * TransitViewModel.refresh is called. A zero timestamp or a missing file leads straight to refresh
 * with true. When every file exists, the cache age compared with maxCacheAgeMillis chooses between
 * false and true, and true is followed by a StaticDataFetcher launched in the view model's scope.
 * The body never suspends, and every path calls refresh exactly once.
 */
package app.itinerary2;

import androidx.lifecycle.ViewModelKt;

import java.io.File;
import java.util.Iterator;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineStart;

public final class ReloadIfStale extends SuspendLambda implements Function2<CoroutineScope, Continuation<? super Unit>, Object> {
    public final TransitViewModel owner;

    public ReloadIfStale(TransitViewModel transitViewModel, Continuation continuation) {
        super(2, continuation);
        this.owner = transitViewModel;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new ReloadIfStale(this.owner, continuation);
    }

    @Override
    public final Object invoke(CoroutineScope obj, Continuation<? super Unit> obj2) {
        return ((ReloadIfStale) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(obj);
        // 0 is also the default for an absent key, so a missing timestamp and a stored 0 are
        // treated alike.
        long lastUpdate = this.owner.prefs.getLong(this.owner.lastUpdateKey, 0L);
        long currentTimeMillis = System.currentTimeMillis();
        if (lastUpdate != 0L) {
            // The loop stops at the first missing file, so refresh is not called again for later
            // files.
            Iterator it = CollectionsKt.listOf(new String[]{"routes.txt", "stops.txt", "trips.txt"}).iterator();
            while (true) {
                if (!it.hasNext()) {
                    // Every feed file is cached: fetch a new feed only once the cache is too old,
                    // which rewrites the cached files and the last-update time
                    if (currentTimeMillis - lastUpdate > this.owner.maxCacheAgeMillis) {
                        TransitViewModel.refresh(this.owner, true);
                        // UpdateFeed (StaticDataFetcher: the whole zip, stop times included) is
                        // launched only after refresh with true has been called.
                        BuildersKt.launch(ViewModelKt.getViewModelScope(this.owner), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT,
                                (scope, continuation) -> new StaticDataFetcher(this.owner).run(continuation));
                    } else {
                        TransitViewModel.refresh(this.owner, false);
                    }
                    break;
                }
                // Only existence is checked, so an empty file counts as cached.
                if (!new File(this.owner.cacheDir, (String) it.next()).exists()) {
                    TransitViewModel.refresh(this.owner, true);
                    break;
                }
            }
        } else {
            TransitViewModel.refresh(this.owner, true);
        }
        return Unit.INSTANCE;
    }
}
