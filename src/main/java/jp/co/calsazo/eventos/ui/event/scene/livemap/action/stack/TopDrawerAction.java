/*
 * The base entry of the drawer stack. Its before level is NO_LEVEL, so popping it restarts
 * nothing.
 */
package jp.co.calsazo.eventos.ui.event.scene.livemap.action.stack;

import jp.co.calsazo.eventos.ui.event.scene.livemap.drawer.event.DrawerEvent;

import org.greenrobot.eventbus.EventBus;

public class TopDrawerAction implements Action {

    @Override
    public void restart() {
        // Posts OnDefaultDrawerRedisplay so that the default drawer is shown again when the
        // entries above it are popped.
        EventBus.getDefault().post(new DrawerEvent.OnDefaultDrawerRedisplay());
    }

    @Override
    public void finish() {

    }

    @ActionLevel
    @Override
    public int getLevel() {
        return Action.TOP_LEVEL;
    }

    @ActionLevel
    @Override
    public int getBeforeLevel() {
        return Action.NO_LEVEL;
    }
}
