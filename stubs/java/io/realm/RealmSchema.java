/*
 * Stand-in for Realm Java (io.realm), whose real library ships native code built for Android
 * devices only and needs its Gradle bytecode transformer. Only the members the chat calls: the
 * objects are really stored (a file under the app's files directory) and queried.
 */
package io.realm;

import java.util.Map;
import java.util.Set;

/**
 * The stored classes by simple name, with the field names the stored file holds for each.
 */
public class RealmSchema {

    private final Map<String, Set<String>> fields;

    RealmSchema(Map<String, Set<String>> fields) {
        this.fields = fields;
    }

    public RealmObjectSchema get(String className) {
        Set<String> names = fields.get(className);
        return names == null ? null : new RealmObjectSchema(names);
    }
}
