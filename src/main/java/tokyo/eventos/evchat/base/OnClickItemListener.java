/*
 * Receives item clicks by adapter position, with an optional no-op add-member hook.
 */
package tokyo.eventos.evchat.base;

public interface OnClickItemListener {

    void onItemClicked(int position);

    default void addMoreMember() {
    }
}
