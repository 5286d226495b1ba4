/*
 * Level constants plus the contract ActionStack uses: each action reports its own level and the
 * level to restart after it is popped.
 */
package jp.co.calsazo.eventos.ui.event.scene.livemap.action.stack;

public interface Action {

    int NO_LEVEL = 0;
    int SEARCH_LEVEL = -1;
    int TOP_LEVEL = 1;
    int SECOND_LEVEL = 2;
    int THIRD_LEVEL = 3;

    void restart();

    void finish();

    @interface ActionLevel {}

    @ActionLevel int getLevel();

    @ActionLevel int getBeforeLevel();
}
