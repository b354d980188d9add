// Stand-in for Firebase Auth (com.google.firebase:firebase-auth, not served): no sign-in service is
// reachable from this machine, so phone verification and sign-in report failure and the app falls
// back to its own SMS backend.
package com.google.firebase.auth;

import android.os.Handler;
import android.os.Looper;

import com.google.firebase.FirebaseException;

public class PhoneAuthProvider {

    public static PhoneAuthCredential getCredential(String verificationId, String smsCode) {
        return new PhoneAuthCredential(verificationId, smsCode);
    }

    /** No SMS can be sent: the callbacks hear of the failure on the main thread, as from the service. */
    public static void verifyPhoneNumber(PhoneAuthOptions options) {
        // Firebase Auth may call onCodeSent or onVerificationCompleted; here only
        // onVerificationFailed runs, and unset callbacks throw on the main thread.
        new Handler(Looper.getMainLooper()).post(() -> options.callbacks.onVerificationFailed(
                new FirebaseException("Phone verification is not available, please try again")));
    }

    public static class ForceResendingToken {
    }

    public abstract static class OnVerificationStateChangedCallbacks {
        public abstract void onVerificationCompleted(PhoneAuthCredential credential);

        public abstract void onVerificationFailed(FirebaseException e);

        public void onCodeSent(String verificationId, ForceResendingToken token) {
        }

        public void onCodeAutoRetrievalTimeOut(String verificationId) {
        }
    }
}
