/*
 * A second-level entry that remembers a category ID. ActionStack restarts it when a third-level
 * entry above it is popped.
 */
package jp.co.calsazo.eventos.ui.event.scene.livemap.action.stack;

import java.util.List;

import jp.co.calsazo.eventos.db.event.viewEntity.LiveMapDrawerContentViewEntity;
import jp.co.calsazo.eventos.ui.event.scene.livemap.drawer.event.DrawerEvent;

import org.greenrobot.eventbus.EventBus;

public class CategoryDrawerAction implements Action {

    List<LiveMapDrawerContentViewEntity> entities;
    private int categoryId;

    public CategoryDrawerAction(List<LiveMapDrawerContentViewEntity> entities, int categoryId) {
        this.categoryId = categoryId;
        this.entities = entities;
    }

    @Override
    public void restart() {
        // Reposting OnCategoryTap with the saved ID lets drawer subscribers show this category
        // again.
        EventBus.getDefault().post(new DrawerEvent.OnCategoryTap(this.categoryId));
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
        return TOP_LEVEL;
    }
}
