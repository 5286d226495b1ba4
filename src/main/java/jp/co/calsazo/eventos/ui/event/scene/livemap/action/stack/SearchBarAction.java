/*
 * The search-level entry, which is popped before any numbered level. Popping it restarts the
 * top-level entry, and its own restart and finish do nothing.
 */
package jp.co.calsazo.eventos.ui.event.scene.livemap.action.stack;

public class SearchBarAction implements Action {

    @Override
    public void restart() {

    }

    @Override
    public void finish() {

    }

    @ActionLevel
    @Override
    public int getLevel() {
        return Action.SEARCH_LEVEL;
    }

    @ActionLevel
    @Override
    public int getBeforeLevel() {
        return Action.TOP_LEVEL;
    }
}
