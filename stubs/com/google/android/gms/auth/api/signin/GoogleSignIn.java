// Stand-in for Play services' com.google.android.gms.auth.api.signin.GoogleSignIn (a stand-in for Play Games
// sign-in): the signed-in account is process-wide; it is null until the player signs in through the sign-in
// intent, and again after sign-out. The sign-in screen is not here: a result with data signs the player in,
// a result without data (cancelled) fails.
package com.google.android.gms.auth.api.signin;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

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

    public static synchronized Task<GoogleSignInAccount> getSignedInAccountFromIntent(Intent data) {
        if (data == null) {
            return Tasks.forException(new IllegalStateException("Sign-in cancelled"));
        }
        if (account == null) {
            account = new GoogleSignInAccount();
        }
        return Tasks.forResult(account);
    }
}
