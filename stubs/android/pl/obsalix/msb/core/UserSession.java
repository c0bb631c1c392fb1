// Stand-in for the maker's msb (mobile services bridge) SDK, not served: whether a platform (Google) account
// is signed in on this app.
package pl.obsalix.msb.core;

import android.content.Context;

import com.google.android.gms.auth.api.signin.GoogleSignIn;

public final class UserSession {
    private UserSession() {
    }

    public static boolean isLoggedIn() {
        Context context = MsbInitializer.getContext();
        return context != null && GoogleSignIn.getLastSignedInAccount(context) != null;
    }
}
