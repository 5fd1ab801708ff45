// Stand-in for Play services' com.google.android.gms.auth.api.signin.GoogleSignInClient (a stand-in for Play
// Games sign-in): silentSignIn() always succeeds, keeping the account signed in; signOut() forgets it.
package com.google.android.gms.auth.api.signin;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class GoogleSignInClient {
    GoogleSignInClient() {
    }

    public Task<GoogleSignInAccount> silentSignIn() {
        synchronized (GoogleSignIn.class) {
            if (GoogleSignIn.account == null) {
                GoogleSignIn.account = new GoogleSignInAccount();
            }
            return Tasks.forResult(GoogleSignIn.account);
        }
    }

    public Task<Void> signOut() {
        synchronized (GoogleSignIn.class) {
            GoogleSignIn.account = null;
        }
        return Tasks.forResult(null);
    }
}
