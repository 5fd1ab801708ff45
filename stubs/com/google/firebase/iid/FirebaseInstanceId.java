// Stand-in for Firebase's com.google.firebase.iid.FirebaseInstanceId (not served): there is no Firebase project
// here, so the app has no instance-id token.
package com.google.firebase.iid;

public class FirebaseInstanceId {
    private static final FirebaseInstanceId INSTANCE = new FirebaseInstanceId();

    private FirebaseInstanceId() {
    }

    public static FirebaseInstanceId getInstance() {
        return INSTANCE;
    }

    public String getToken() {
        return null;
    }
}
