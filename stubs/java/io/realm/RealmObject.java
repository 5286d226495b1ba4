/*
 * Stand-in for Realm Java (io.realm), whose real library ships native code built for Android
 * devices only and needs its Gradle bytecode transformer. Only the members the chat calls: the
 * objects are really stored (a file under the app's files directory) and queried.
 */
package io.realm;

import java.io.Serializable;

public abstract class RealmObject implements RealmModel, Serializable {

    /** The store holding this object when it is managed (returned by a query). */
    transient RealmStore store;

    public void deleteFromRealm() {
        if (store == null) {
            throw new IllegalStateException("This object is not managed by Realm");
        }
        // Realm also requires a write transaction.
        store.delete(this);
        store = null;
    }
}
