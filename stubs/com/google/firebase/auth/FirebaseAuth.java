// Stand-in for Firebase Auth (com.google.firebase:firebase-auth, not served): no sign-in service is
// reachable from this machine, so phone verification and sign-in report failure and the app falls
// back to its own SMS backend.
package com.google.firebase.auth;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class FirebaseAuth {
    private static final FirebaseAuth INSTANCE = new FirebaseAuth();

    public static FirebaseAuth getInstance() {
        return INSTANCE;
    }

    /** No user is ever signed in. */
    public FirebaseUser getCurrentUser() {
        // Firebase Auth returns the signed-in user here when there is one.
        return null;
    }

    /** The credential can't be checked without the service: the task fails. */
    public Task<AuthResult> signInWithCredential(PhoneAuthCredential credential) {
        return Tasks.forException(new FirebaseAuthInvalidCredentialsException("ERROR_INVALID_CREDENTIAL",
                "The sign-in service is not available"));
    }
}
