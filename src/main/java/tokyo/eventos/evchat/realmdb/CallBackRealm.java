/*
 * Success and failure callback for Realm writes; failure defaults to doing nothing.
 */
package tokyo.eventos.evchat.realmdb;

public interface CallBackRealm {
    void executeSuccess();

    default void executeFailure() {
    }
}
