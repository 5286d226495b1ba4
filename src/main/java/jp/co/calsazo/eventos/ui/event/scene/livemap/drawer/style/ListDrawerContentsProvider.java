/*
 * Shows a plain list of live-map entities in the drawer, with no title row, using
 * ListDrawerAdapter. It registers a ListDrawerAction built from the same entities. It reuses the
 * booth drawer's minimum and peek heights and adds no space above the search bar. It does nothing
 * when the drawer reaches or leaves the top, and it does not overlay the toolbar.
 */
package jp.co.calsazo.eventos.ui.event.scene.livemap.drawer.style;

import android.view.LayoutInflater;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import java.util.List;

import jp.co.calsazo.eventos.R;
import jp.co.calsazo.eventos.db.event.viewEntity.LiveMapDrawerContentViewEntity;
import jp.co.calsazo.eventos.ui.event.scene.livemap.action.stack.ListDrawerAction;
import jp.co.calsazo.eventos.ui.event.scene.livemap.drawer.DrawerController;
import jp.co.calsazo.eventos.ui.event.scene.livemap.drawer.adapter.ListDrawerAdapter;

public final class ListDrawerContentsProvider extends DrawerContentsProvider {

    private ListView listView;

    private List<LiveMapDrawerContentViewEntity> entities;

    public ListDrawerContentsProvider(@NonNull DrawerController drawerController, List<LiveMapDrawerContentViewEntity> entities) {
        super(drawerController);
        this.entities = entities;
    }

    @Override
    void layoutContents() {
        ConstraintLayout contentsArea = getDrawerController().findViewById(R.id.live_map_drawer_content_area);
        if (contentsArea == null) {
            return;
        }
        contentsArea.removeAllViews();

        // inflate attaches the layout and returns contentsArea itself, so defaultContent is that
        // view.
        ConstraintLayout defaultContent = (ConstraintLayout) LayoutInflater.from(getDrawerController().getContext())
                .inflate(R.layout.block_live_map_default_drawer_content_layout, contentsArea);
        listView = defaultContent.findViewById(R.id.live_map_default_drawer_list_view);

        // The adapter gets the controller's content id with the entities passed to the
        // constructor.
        ListDrawerAdapter adapter = new ListDrawerAdapter(getDrawerController().getContext(),
                drawerController.getContentId(), entities);
        listView.setAdapter(adapter);
        listView.setDivider(null);

        getDrawerController().setScrollableView(listView);
    }

    @Override
    protected void setHeightForContentView(int height) {
        // Skipped when layoutContents returned early and no list was bound.
        if (listView == null) return;
        ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) listView.getLayoutParams();
        // Since above-space is 0, the height is screen minus status bar minus toolbar, e.g. 2000 -
        // 60 - 140 = 1800, and the list takes it as is.
        params.height = height;
        listView.setLayoutParams(params);
    }

    @Override
    protected void setAction() {
        if (drawerController == null) return;
        drawerController.setAction(new ListDrawerAction(entities));
    }

    /**
     * このDrawerはSearchBarからの距離を持たない
     * @return 常に0
     */
    @Override
    protected float heightForAboveSpaceFromBottomOfSearchBar() {
        return 0f;
    }

    /**
     * Shares the booth drawer dimensions, so a list drawer collapses and peeks to the same heights
     * as a booth drawer.
     */
    @Override
    protected float heightForMinimizedDrawer() {
        return drawerController.getContext().getResources().getDimension(R.dimen.live_map_drawer_booth_minimum_height);
    }

    @Override
    protected float heightForDrawerPeekContents() {
        return drawerController.getContext().getResources().getDimension(R.dimen.live_map_drawer_booth_peek_height);
    }

    /**
     * Posts no title bar event; the base class's clean() still posts the leave-top event.
     */
    @Override
    public void drawerDidReachTop() {}

    @Override
    public void drawerDidLeaveTop() {}

    /**
     * The list drawer never overlays the toolbar.
     */
    @Override
    public boolean shouldSHowOverlayToolBar() {
        return false;
    }

}
