/*
 * Stand-in for Realm Java (io.realm), whose real library ships native code built for Android
 * devices only and needs its Gradle bytecode transformer. Only the members the chat calls: the
 * objects are really stored (a file under the app's files directory) and queried.
 */
package io.realm;

public interface RealmMigration {
    void migrate(DynamicRealm realm, long oldVersion, long newVersion);
}
