/*
 * Stand-in for Realm Java (io.realm), whose real library ships native code built for Android
 * devices only and needs its Gradle bytecode transformer. Only the members the chat calls: the
 * objects are really stored (a file under the app's files directory) and queried.
 */
package io.realm;

import java.util.Set;

public class RealmObjectSchema {

    private final Set<String> fieldNames;

    RealmObjectSchema(Set<String> fieldNames) {
        this.fieldNames = fieldNames;
    }

    public boolean hasField(String fieldName) {
        return fieldNames.contains(fieldName);
    }

    public RealmObjectSchema addField(String fieldName, Class<?> fieldType, Object... attributes) {
        // Realm rejects duplicates; types are ignored.
        fieldNames.add(fieldName);
        return this;
    }
}
