// Stand-in for Firebase's com.google.firebase.iid.FirebaseInstanceIdService (not served): a Service whose
// onTokenRefresh() subclasses override. There is no Firebase project here, so no token ever refreshes by itself.
package com.google.firebase.iid;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class FirebaseInstanceIdService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    public void onTokenRefresh() {
    }
}
