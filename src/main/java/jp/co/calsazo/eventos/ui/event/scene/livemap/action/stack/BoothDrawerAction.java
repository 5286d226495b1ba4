/*
 * A third-level stack entry with no-op restart and finish. Popping it makes ActionStack restart
 * the second-level entry, or the top-level one when no second-level entry is stored.
 */
package jp.co.calsazo.eventos.ui.event.scene.livemap.action.stack;

public class BoothDrawerAction implements Action {

    private int contentId;
    private int boothId;

    public BoothDrawerAction(int contentId, int boothId) {
        this.contentId = 0;
        this.boothId = 0;
        this.contentId = contentId;
        this.boothId = boothId;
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
