/*
 * Stand-in for io.realm.RealmConfiguration (Realm Java): names the store a Realm opens.
 * Own code, only the members the app calls.
 */
package io.realm;

public class RealmConfiguration {
    private final String realmFileName;

    private RealmConfiguration(Builder builder) {
        this.realmFileName = builder.name;
    }

    public String getRealmFileName() {
        return realmFileName;
    }

    public static class Builder {
        private String name = "default.realm";

        public Builder() {
        }

        public Builder name(String filename) {
            if (filename == null || filename.isEmpty()) {
                throw new IllegalArgumentException("A non-empty filename must be provided");
            }
            this.name = filename;
            return this;
        }

        /** The model classes are found from the stored objects, so the modules are only accepted. */
        public Builder modules(Object baseModule, Object... additionalModules) {
            return this;
        }

        /**
         * Ignored here; Realm refuses transactions on the UI thread unless this is set to true.
         */
        public Builder allowWritesOnUiThread(boolean allowWritesOnUiThread) {
            return this;
        }

        /** The stand-in keeps no schema versions, so there is never a migration to skip. */
        public Builder deleteRealmIfMigrationNeeded() {
            return this;
        }

        public RealmConfiguration build() {
            return new RealmConfiguration(this);
        }
    }
}
