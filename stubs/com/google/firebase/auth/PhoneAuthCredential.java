// Stand-in for Firebase Auth (com.google.firebase:firebase-auth, not served): no sign-in service is
// reachable from this machine, so phone verification and sign-in report failure and the app falls
// back to its own SMS backend.
package com.google.firebase.auth;

/** A verification id with the code the user typed. */
public class PhoneAuthCredential {
    final String verificationId;
    final String smsCode;

    PhoneAuthCredential(String verificationId, String smsCode) {
        this.verificationId = verificationId;
        this.smsCode = smsCode;
    }
}
