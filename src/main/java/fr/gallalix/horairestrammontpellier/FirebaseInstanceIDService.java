/*
 * Handles Firebase instance ID token refreshes by reading the current token, logging it, and
 * passing it to sendTokenToServer.
 */
package fr.gallalix.horairestrammontpellier;

import android.util.Log;

import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.FirebaseInstanceIdService;

public class FirebaseInstanceIDService extends FirebaseInstanceIdService {

    @Override
    public void onTokenRefresh(){
        String token = FirebaseInstanceId.a().d();
        Log.d("FirebaseIIDService", "Refreshed token: " + token);

        sendTokenToServer(token);
    }

    private void sendTokenToServer(String refreshedToken){

    }
}
