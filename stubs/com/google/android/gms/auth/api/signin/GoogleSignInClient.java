// Stand-in for Play services' com.google.android.gms.auth.api.signin.GoogleSignInClient (a stand-in for Play
// Games sign-in): silentSignIn() succeeds only for a player who is signed in, and fails for one who never signed
// in or signed out; getSignInIntent() is the sign-in screen's intent; signOut() forgets the account.
package com.google.android.gms.auth.api.signin;

import android.content.Intent;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class GoogleSignInClient {
    static final String ACTION_SIGN_IN = "com.google.android.gms.auth.GOOGLE_SIGN_IN";

    GoogleSignInClient() {
    }

    public Task<GoogleSignInAccount> silentSignIn() {
        synchronized (GoogleSignIn.class) {
            if (GoogleSignIn.account == null) {
                return Tasks.forException(new IllegalStateException("Sign in required"));
            }
            return Tasks.forResult(GoogleSignIn.account);
        }
    }

    public Intent getSignInIntent() {
        return new Intent(ACTION_SIGN_IN);
    }

    public Task<Void> signOut() {
        synchronized (GoogleSignIn.class) {
            GoogleSignIn.account = null;
        }
        return Tasks.forResult(null);
    }
}
