/*
 * A third-level entry whose restart and finish do nothing. When it is popped, ActionStack falls
 * back to the second-level entry, or to the top-level one if no second-level entry exists.
 */
package jp.co.calsazo.eventos.ui.event.scene.livemap.action.stack;

public class PlaceDrawerAction implements Action {

    private int contentId;
    private int placeId;

    public PlaceDrawerAction(int contentId, int placeId) {
        this.contentId = 0;
        this.placeId = 0;
        this.contentId = contentId;
        this.placeId = placeId;
    }

    @Override
    public void restart() {
    }

    @Override
    public void finish() {

    }

    @ActionLevel
    @Override
    public int getLevel() {
        return Action.THIRD_LEVEL;
    }

    @ActionLevel
    @Override
    public int getBeforeLevel() {
        return Action.SECOND_LEVEL;
    }
}
