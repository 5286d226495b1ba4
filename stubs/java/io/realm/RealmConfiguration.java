/*
 * Stand-in for Realm Java (io.realm), whose real library ships native code built for Android
 * devices only and needs its Gradle bytecode transformer. Only the members the chat calls: the
 * objects are really stored (a file under the app's files directory) and queried.
 */
package io.realm;

import java.io.File;

public class RealmConfiguration {

    private final String name;
    private final long schemaVersion;
    private final RealmMigration migration;

    private RealmConfiguration(Builder builder) {
        this.name = builder.name;
        this.schemaVersion = builder.schemaVersion;
        this.migration = builder.migration;
    }

    public long getSchemaVersion() {
        return schemaVersion;
    }

    public RealmMigration getMigration() {
        return migration;
    }

    File getFile() {
        return new File(Realm.getApplicationContext().getFilesDir(), name);
    }

    public static class Builder {
        private String name = "default.realm";
        private long schemaVersion = 0;
        private RealmMigration migration;

        public Builder name(String name) {
            // Realm rejects a null or empty name; this stub accepts it.
            this.name = name;
            return this;
        }

        public Builder schemaVersion(long schemaVersion) {
            this.schemaVersion = schemaVersion;
            return this;
        }

        public Builder migration(RealmMigration migration) {
            this.migration = migration;
            return this;
        }

        public RealmConfiguration build() {
            return new RealmConfiguration(this);
        }
    }
}
