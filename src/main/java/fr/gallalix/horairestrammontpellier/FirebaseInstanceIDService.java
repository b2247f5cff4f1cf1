package fr.gallalix.horairestrammontpellier;

import android.util.Log;

import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.FirebaseInstanceIdService;

/**
 * Firebase calls onTokenRefresh whenever this app instance's registration token is created or
 * replaced.
 */
public class FirebaseInstanceIDService extends FirebaseInstanceIdService {

    @Override
    public void onTokenRefresh(){
        String receipt = FirebaseInstanceId.a().d();
        Log.d("FirebaseIIDService", "Refreshed token: " + receipt);

        sendTokenToServer(receipt);
    }

    private void sendTokenToServer(String refreshedReceipt){

    }
}
