/*
 * App-wide holder, created before any activity. onCreate builds the schedule repository and gets
 * the analytics instance once, and activities reach both by casting getApplicationContext() to
 * this class. It also builds the blocking loading dialog that screens show during schedule loads.
 */
package fr.gallalix.horairestrammontpellier;

import android.app.Application;
import android.app.ProgressDialog;
import android.content.Context;

import androidx.multidex.MultiDex;

import com.google.firebase.analytics.FirebaseAnalytics;

public class HorairesApplication extends Application {

    public ScheduleRepository scheduleRepository;
    public FirebaseAnalytics analytics;

    /**
     * Each call returns a new dialog bound to the given activity context. It is non-cancelable, so
     * only code can dismiss it.
     */
    public ProgressDialog createLoadingDialog(Context context) {
        ProgressDialog progressDialog = new ProgressDialog(context);
        progressDialog.setMessage("Veuillez patienter");
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.setIndeterminate(true);
        progressDialog.setCancelable(false);

        return progressDialog;
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Done in attachBaseContext so the secondary dex files load before onCreate runs.
        MultiDex.install(this);
    }

    @Override
    public void onCreate() {
        super.onCreate();

        this.scheduleRepository = new ScheduleRepository(getApplicationContext());

        // Obtain the FirebaseAnalytics instance.
        this.analytics = FirebaseAnalytics.getInstance(this.getApplicationContext());
    }

}
