/*
 * Stand-in for Realm Java (io.realm), whose real library ships native code built for Android
 * devices only and needs its Gradle bytecode transformer. Only the members the chat calls: the
 * objects are really stored (a file under the app's files directory) and queried.
 */
package io.realm;

import java.util.ArrayList;
import java.util.Collection;

public class RealmResults<E> extends ArrayList<E> {

    private final transient RealmStore store;

    RealmResults(RealmStore store, Collection<E> items) {
        super(items);
        this.store = store;
    }

    /**
     * Realm requires a write transaction here.
     */
    public boolean deleteAllFromRealm() {
        boolean deleted = false;
        for (E item : this) {
            deleted |= store.delete(item);
        }
        clear();
        return deleted;
    }
}
