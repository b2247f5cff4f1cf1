package app.itinerary2;

import androidx.lifecycle.S_2;

import java.io.File;
import java.util.Iterator;

import coroutines.BuildersKt;
import coroutines.CoroutineScope;

import coroutinejvm.SuspendLambda;

import functions.Function2;

import continuations.Continuation;

import intrinsics.CoroutineSingletons;

import results.ResultKt;

import basics.Unit;

/**
 * Coroutine body that picks a refresh mode from the stored last-update time and whether the three
 * cached feed files exist.
 */
public final class ReloadIfStale extends SuspendLambda implements Function2 {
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
    public final Object invoke(Object obj, Object obj2) {
        return ((ReloadIfStale) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(obj);
        // A stored 0 counts as "never updated" and forces refresh with true without checking any
        // file.
        long lastUpdate = this.owner.preferences.getLong(this.owner.lastUpdateKey, 0L);
        long currentTimeMillis = System.currentTimeMillis();
        if (lastUpdate != 0L) {
            Iterator it = ((Iterable) kotlin.collections.m_2.N(new String[]{"routes.txt", "stops.txt", "trips.txt"})).iterator();
            while (true) {
                if (!it.hasNext()) {
                    // Every feed file is cached: fetch a new feed only once the cache is too old
                    if (currentTimeMillis - lastUpdate > this.owner.maxAgeMillis) {
                        TransitViewModel.refresh(this.owner, false);
                        // UpdateFeed is launched only after refresh with false has been called.
                        BuildersKt.launch(S_2.h(this.owner), null, 0, new UpdateFeed(this.owner, null), 3);
                    } else {
                        TransitViewModel.refresh(this.owner, false);
                    }
                    break;
                }
                // Files are checked in list order; the first missing one ends the loop with
                // refresh(owner, true).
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
