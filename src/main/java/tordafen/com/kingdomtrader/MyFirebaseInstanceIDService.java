package tordafen.com.kingdomtrader;

import android.util.Log;

import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.FirebaseInstanceIdService;

public class MyFirebaseInstanceIDService extends FirebaseInstanceIdService {

    /**
     * Called when the token changes. getToken may return null here, so only its presence is
     * logged.
     */
    @Override
    public void onTokenRefresh() {
        // Get updated InstanceID token.
        String refreshedToken = FirebaseInstanceId.getInstance().getToken();
        // The token itself is kept out of the log.
        Log.d("note", "Refreshed token: " + (refreshedToken != null ? "received" : "null"));
    }
}
