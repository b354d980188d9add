// Stand-in for FirebaseUI Auth (com.firebaseui:firebase-ui-auth, not served): no sign-in service is
// reachable from this machine. The sign-in intent opens KickoffActivity, which finishes at once as a
// failed sign-in (RESULT_CANCELED, no IdpResponse), so the calling screen takes its failure path.
package com.firebase.ui.auth;

import android.content.Intent;

import com.google.firebase.auth.ActionCodeSettings;

import java.util.List;

public class AuthUI {
    private static final AuthUI INSTANCE = new AuthUI();

    public static AuthUI getInstance() {
        return INSTANCE;
    }

    /** Whether the intent carries an e-mail sign-in link; with no link service none does. */
    public static boolean canHandleIntent(Intent intent) {
        // FirebaseUI checks the intent's data for an e-mail sign-in link; here the answer is false
        // for any intent.
        return false;
    }

    public SignInIntentBuilder createSignInIntentBuilder() {
        return new SignInIntentBuilder();
    }

    /** A way to sign in (phone, e-mail). */
    public static class IdpConfig {
        public static class PhoneBuilder {
            public IdpConfig build() {
                return new IdpConfig();
            }
        }

        public static class EmailBuilder {
            public EmailBuilder enableEmailLinkSignIn() {
                return this;
            }

            public EmailBuilder setActionCodeSettings(ActionCodeSettings settings) {
                return this;
            }

            public EmailBuilder setAllowNewAccounts(boolean allow) {
                return this;
            }

            public IdpConfig build() {
                return new IdpConfig();
            }
        }
    }

    public static class SignInIntentBuilder {
        /**
         * These setters ignore their arguments, unlike FirebaseUI, which puts the chosen
         * providers, Smart Lock flag and e-mail link into the sign-in intent.
         */
        public SignInIntentBuilder setAvailableProviders(List<IdpConfig> idpConfigs) {
            return this;
        }

        public SignInIntentBuilder setIsSmartLockEnabled(boolean enabled) {
            return this;
        }

        public SignInIntentBuilder setEmailLink(String link) {
            return this;
        }

        public Intent build() {
            Intent intent = new Intent();
            // The sign-in screen is declared in the app's own manifest, under the app's package.
            intent.setClassName("com.solrevik.xjp", KickoffActivity.class.getName());
            return intent;
        }
    }
}
