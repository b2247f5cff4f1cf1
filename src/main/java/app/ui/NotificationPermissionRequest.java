/*
 * Coroutine body that requests the POST_NOTIFICATIONS permission for MainActivity. create copies
 * the captured activity and state into a fresh instance bound to a new continuation, invoke runs
 * that instance's invokeSuspend at once, and invokeSuspend either sets the shared state to true or
 * launches the activity's permission request. The body has no suspension points, so invoke always
 * returns Unit.
 */
package app.ui;

import androidx.compose.runtime.MutableState;
import androidx.core.content.ContextCompat;

import android.content.pm.PackageManager;
import android.os.Build;


import fr.gallalix.horairestrammontpellier.MainActivity;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;

public final class NotificationPermissionRequest extends SuspendLambda implements Function2<Object, Object, Object> {
    public final MainActivity activity;
    public final MutableState permissionState;

    public NotificationPermissionRequest(MainActivity activity, MutableState permissionState, Continuation c) {
        // Arity 2 matches the (scope, continuation) pair that invoke receives.
        super(2, c);
        this.activity = activity;
        this.permissionState = permissionState;
    }

    @Override
    public final Continuation create(Object p1, Continuation p2) {
        return new NotificationPermissionRequest(this.activity, this.permissionState, p2);
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        NotificationPermissionRequest request = (NotificationPermissionRequest) create((CoroutineScope) scope, (Continuation) continuation);
        Unit unit = Unit.INSTANCE;
        request.invokeSuspend(unit);
        return unit;
    }

    // On Android 13+, asks for the notification permission or flags that a rationale should be shown.
    @Override
    public final Object invokeSuspend(Object result) {
        // Rethrows if the incoming result carries a failure, before any permission work is done.
        ResultKt.throwOnFailure(result);
        // TIRAMISU is API 33; on older devices, or when the permission is already granted, nothing
        // happens and the state is left unchanged.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU
                && ContextCompat.checkSelfPermission(this.activity, "android.permission.POST_NOTIFICATIONS") != PackageManager.PERMISSION_GRANTED) {
            if (this.activity.shouldShowRequestPermissionRationale("android.permission.POST_NOTIFICATIONS")) {
                this.permissionState.setValue(Boolean.TRUE);
            } else {
                this.activity.activityResultLauncher.launch("android.permission.POST_NOTIFICATIONS");
            }
        }
        return Unit.INSTANCE;
    }

}
