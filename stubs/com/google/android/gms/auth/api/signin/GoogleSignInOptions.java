// Stand-in for Play services' com.google.android.gms.auth.api.signin.GoogleSignInOptions (not served):
// only the Play Games sign-in options.
package com.google.android.gms.auth.api.signin;

public class GoogleSignInOptions {
    public static final GoogleSignInOptions DEFAULT_GAMES_SIGN_IN = new GoogleSignInOptions();

    private GoogleSignInOptions() {
    }
}
