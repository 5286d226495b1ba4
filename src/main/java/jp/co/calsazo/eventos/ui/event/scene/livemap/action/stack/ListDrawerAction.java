/*
 * A second-level entry holding a list of drawer content entities. ActionStack restarts it when an
 * entry above it is popped.
 */
package jp.co.calsazo.eventos.ui.event.scene.livemap.action.stack;

import java.util.List;

import jp.co.calsazo.eventos.db.event.viewEntity.LiveMapDrawerContentViewEntity;
import jp.co.calsazo.eventos.ui.event.scene.livemap.search.event.SearchDidSubmitSearch;

import org.greenrobot.eventbus.EventBus;

public class ListDrawerAction implements Action {

    List<LiveMapDrawerContentViewEntity> entities;

    public ListDrawerAction(List<LiveMapDrawerContentViewEntity> entities) {
        this.entities = entities;
    }

    @Override
    public void restart() {
        // Reposts the stored list as a SearchDidSubmitSearch event so that subscribers show the
        // same results again.
        EventBus.getDefault().post(new SearchDidSubmitSearch(entities));
    }

    @Override
    public void finish() {

    }
    @ActionLevel
    @Override
    public int getLevel() {
        return Action.SECOND_LEVEL;
    }
    @ActionLevel
    @Override
    public int getBeforeLevel() {
        return Action.TOP_LEVEL;
    }
}
