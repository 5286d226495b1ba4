/*
 * No-argument callback used to signal that a save has completed.
 */
package tokyo.eventos.evchat.iview;

public interface SaveLocalListener {
    void saveLocalDone();
}
