// Stand-in for Play services' com.google.android.gms.auth.api.signin.GoogleSignIn (a stand-in for Play Games
// sign-in): the signed-in account is process-wide; it is null until a client signs in, and again after sign-out.
package com.google.android.gms.auth.api.signin;

import android.app.Activity;
import android.content.Context;

public final class GoogleSignIn {
    static GoogleSignInAccount account;

    private GoogleSignIn() {
    }

    public static synchronized GoogleSignInAccount getLastSignedInAccount(Context context) {
        return account;
    }

    public static GoogleSignInClient getClient(Activity activity, GoogleSignInOptions options) {
        return new GoogleSignInClient();
    }
}
