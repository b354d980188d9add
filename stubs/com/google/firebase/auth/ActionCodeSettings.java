// Stand-in for Firebase Auth's e-mail link settings (not served): the builder takes what the app sets;
// no link is ever sent, as no sign-in service is reachable.
package com.google.firebase.auth;

public class ActionCodeSettings {

    public static Builder newBuilder() {
        return new Builder();
    }

    public static class Builder {
        /**
         * Setters ignore their arguments here; Firebase Auth's builder keeps them in the settings.
         */
        public Builder setUrl(String url) {
            return this;
        }

        public Builder setHandleCodeInApp(boolean status) {
            return this;
        }

        public Builder setAndroidPackageName(String packageName, boolean installIfNotAvailable, String minimumVersion) {
            return this;
        }

        public Builder setDynamicLinkDomain(String domain) {
            return this;
        }

        public ActionCodeSettings build() {
            return new ActionCodeSettings();
        }
    }
}
