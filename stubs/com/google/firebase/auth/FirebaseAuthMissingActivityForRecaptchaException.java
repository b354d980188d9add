// Stand-in for Firebase Auth (com.google.firebase:firebase-auth, not served): no sign-in service is
// reachable from this machine, so phone verification and sign-in report failure and the app falls
// back to its own SMS backend.
package com.google.firebase.auth;

import com.google.firebase.FirebaseException;

public class FirebaseAuthMissingActivityForRecaptchaException extends FirebaseException {
    public FirebaseAuthMissingActivityForRecaptchaException() {
        super("No activity for the reCAPTCHA flow");
    }
}
