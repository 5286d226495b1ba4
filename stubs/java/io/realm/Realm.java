/*
 * Stand-in for Realm Java (io.realm), whose real library ships native code built for Android
 * devices only and needs its Gradle bytecode transformer. Only the members the chat calls: the
 * objects are really stored (a file under the app's files directory) and queried.
 */
package io.realm;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * Opens the configuration's store and queries it. Each getDefaultInstance call makes a new object
 * here, while Realm hands back a counted instance cached per thread.
 */
public class Realm {

    private static Context applicationContext;
    private static RealmConfiguration defaultConfiguration;

    private final RealmConfiguration configuration;
    private boolean closed;

    private Realm(RealmConfiguration configuration) {
        this.configuration = configuration;
        store();
    }

    /** The objects of the configuration's file (in the files directory of the context given to init). */
    private RealmStore store() {
        return RealmStore.open(configuration);
    }

    public static synchronized void init(Context context) {
        if (context == null) {
            throw new IllegalArgumentException("Non-null context required.");
        }
        applicationContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    static Context getApplicationContext() {
        if (applicationContext == null) {
            throw new IllegalStateException("Call Realm.init(Context) before using Realm.");
        }
        return applicationContext;
    }

    public static synchronized void setDefaultConfiguration(RealmConfiguration configuration) {
        defaultConfiguration = configuration;
    }

    private static synchronized RealmConfiguration getDefaultConfiguration() {
        return defaultConfiguration;
    }

    public static Realm getDefaultInstance() {
        RealmConfiguration configuration = getDefaultConfiguration();
        if (configuration == null) {
            getApplicationContext();
            configuration = new RealmConfiguration.Builder().build();
            setDefaultConfiguration(configuration);
        }
        return new Realm(configuration);
    }

    public static boolean deleteRealm(RealmConfiguration configuration) {
        return RealmStore.delete(configuration);
    }

    public RealmConfiguration getConfiguration() {
        return configuration;
    }

    public boolean isClosed() {
        return closed;
    }

    public void close() {
        // Only marks this object as closed; Realm counts instances per thread and frees the shared
        // one at the last close.
        closed = true;
    }

    private void checkOpen() {
        if (closed) {
            throw new IllegalStateException("This Realm instance has already been closed, making it unusable.");
        }
    }

    public <E extends RealmModel> RealmQuery<E> where(Class<E> clazz) {
        checkOpen();
        return new RealmQuery<>(store(), clazz);
    }

    public void insertOrUpdate(RealmModel object) {
        checkOpen();
        // No transaction is needed here, unlike Realm, which throws when data is changed outside
        // one.
        store().insertOrUpdate(object);
    }

    public <E extends RealmModel> E copyFromRealm(E object) {
        return store().copy(object, false);
    }

    public void executeTransaction(Transaction transaction) {
        checkOpen();
        RealmStore store = store();
        synchronized (store) {
            transaction.execute(this);
            store.save();
        }
    }

    public void executeTransactionAsync(Transaction transaction, Transaction.OnSuccess onSuccess) {
        executeTransactionAsync(transaction, onSuccess, null);
    }

    /**
     * Runs the transaction now; its callbacks come later, on the calling thread's looper, as Realm delivers them.
     */
    public void executeTransactionAsync(Transaction transaction, Transaction.OnSuccess onSuccess,
                                        Transaction.OnError onError) {
        Runnable callback;
        try {
            // Realm runs this on a background thread; here it runs on the caller's thread and
            // blocks it until the store is saved.
            executeTransaction(transaction);
            callback = onSuccess == null ? null : onSuccess::onSuccess;
        } catch (RuntimeException e) {
            if (onError == null) {
                throw e;
            }
            callback = () -> onError.onError(e);
        }
        if (callback == null) {
            return;
        }
        Looper looper = Looper.myLooper();
        if (looper != null) {
            new Handler(looper).post(callback);
        } else {
            callback.run();
        }
    }

    public interface Transaction {
        void execute(Realm realm);

        interface OnSuccess {
            void onSuccess();
        }

        interface OnError {
            void onError(Throwable error);
        }
    }
}
