/*
 * Wraps a TopTitleBarViewModel so it travels with OnDrawerDidReachTop as one object.
 */
package jp.co.calsazo.eventos.ui.event.scene.livemap.drawer.event;

import jp.co.calsazo.eventos.ui.event.scene.livemap.toolBar.title.model.TopTitleBarViewModel;

public final class DrawerEventContext {

    public TopTitleBarViewModel topTitleBarViewModel;

    public DrawerEventContext(TopTitleBarViewModel topTitleBarViewModel) {
        this.topTitleBarViewModel = topTitleBarViewModel;
    }
}
