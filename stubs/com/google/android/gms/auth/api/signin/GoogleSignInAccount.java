// Stand-in for Play services' com.google.android.gms.auth.api.signin.GoogleSignInAccount (not served):
// the signed-in player's account.
package com.google.android.gms.auth.api.signin;

public class GoogleSignInAccount {
    GoogleSignInAccount() {
    }
}
