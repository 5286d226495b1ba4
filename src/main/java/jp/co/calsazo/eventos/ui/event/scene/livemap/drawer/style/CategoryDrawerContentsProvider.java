/*
 * Shows the entries of one category in the live-map drawer: a title row with the category name
 * above a list of the given entities backed by ListDrawerAdapter. The name is looked up once in
 * the constructor. Then the base class's layout() registers a CategoryDrawerAction, sizes the
 * drawer, inflates the list in layoutContents and finally shrinks the list by the header height in
 * setHeightForContentView. Reaching and leaving the top of the drawer post title bar events
 * carrying the category name.
 */
package jp.co.calsazo.eventos.ui.event.scene.livemap.drawer.style;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.sothree.slidinguppanel.SlidingUpPanelLayout;

import java.util.List;

import jp.co.calsazo.eventos.R;
import jp.co.calsazo.eventos.db.event.viewEntity.LiveMapDrawerContentViewEntity;
import jp.co.calsazo.eventos.db.event.worker.CategoryWorker;
import jp.co.calsazo.eventos.model.event.CategoryModel;
import jp.co.calsazo.eventos.ui.event.scene.livemap.action.stack.CategoryDrawerAction;
import jp.co.calsazo.eventos.ui.event.scene.livemap.drawer.DrawerController;
import jp.co.calsazo.eventos.ui.event.scene.livemap.drawer.adapter.ListDrawerAdapter;
import jp.co.calsazo.eventos.ui.event.scene.livemap.drawer.event.DrawerEvent;
import jp.co.calsazo.eventos.ui.event.scene.livemap.drawer.event.DrawerEventContext;
import jp.co.calsazo.eventos.ui.event.scene.livemap.toolBar.title.model.TopCategoryTitleBarViewModel;

import org.greenrobot.eventbus.EventBus;

public final class CategoryDrawerContentsProvider extends DrawerContentsProvider {

    /**
     * Default for categoryId; the constructor always overwrites it with its argument.
     */
    public static final int NO_CATEGORY_ID = -1;

    private int categoryId = NO_CATEGORY_ID;

    /**
     * Starts empty, so an unknown category keeps a blank title rather than null.
     */
    private String title = "";

    private TextView titleView;

    private ListView listView;

    private List<LiveMapDrawerContentViewEntity> entities;

    /**
     * The base constructor runs first and calls heightForMinimizedDrawer, which here reads only
     * drawerController, so it does not depend on the fields assigned below.
     */
    public CategoryDrawerContentsProvider(@NonNull DrawerController drawerController, List<LiveMapDrawerContentViewEntity> entities, int categoryId) {
        super(drawerController);
        this.categoryId = categoryId;
        CategoryModel model = new CategoryWorker().getCategoryById(categoryId);
        this.entities = entities;
        if (model != null) title = model.name;
    }


    @Override
    void layoutContents() {
        ConstraintLayout contentsArea = getDrawerController().findViewById(R.id.live_map_drawer_content_area);
        if (contentsArea == null) {
            return;
        }
        contentsArea.removeAllViews();

        // inflate with a root attaches the layout and returns contentsArea, so categoryContent is
        // that same view.
        ConstraintLayout categoryContent = (ConstraintLayout) LayoutInflater.from(getDrawerController().getContext())
                .inflate(R.layout.block_live_map_category_drawer_content_layout, contentsArea);
        titleView = categoryContent.findViewById(R.id.list_title);
        titleView.setText(title);
        // Tapping the title requests the EXPANDED panel state.
        titleView.setOnClickListener( new View.OnClickListener() {
            public void onClick(View v) {
                drawerController.delayPanelState(SlidingUpPanelLayout.PanelState.EXPANDED);
            }
        });

        listView = categoryContent.findViewById(R.id.live_map_default_drawer_list_view);

        // The adapter gets the controller's content id, not categoryId, together with the same
        // entities list that setAction hands to the action.
        ListDrawerAdapter adapter = new ListDrawerAdapter(getDrawerController().getContext(),
                drawerController.getContentId(), entities);
        listView.setAdapter(adapter);
        // A null divider removes the lines between rows.
        listView.setDivider(null);

        // Registered as the drawer's scrollable view; the base class's clean() resets it to null.
        getDrawerController().setScrollableView(listView);
    }

    @Override
    protected void setHeightForContentView(int height) {
        // Skipped when layoutContents returned early and no list was bound.
        if (listView == null) return;
        ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) listView.getLayoutParams();
        // The height passed in already includes the category header, added via
        // heightForAboveSpaceFromBottomOfSearchBar, so subtracting it again leaves screen minus
        // status bar minus toolbar. For example, 2000 - 60 - 140 + 120 = 1920 comes in and the
        // list gets 1800.
        params.height = height
                - (int) heightForAboveSpaceFromBottomOfSearchBar();
        listView.setLayoutParams(params);
    }

    @Override
    protected void setAction() {
        if (drawerController == null) return;
        drawerController.setAction(new CategoryDrawerAction(entities, categoryId));
    }

    @Override
    protected float heightForAboveSpaceFromBottomOfSearchBar() {
        return drawerController.getContext().getResources().getDimension(R.dimen.live_map_drawer_category_header);
    }

    /**
     * Uses the same header dimension as the space above the search bar, so the minimized drawer is
     * the handle plus one header height.
     */
    @Override
    protected float heightForMinimizedDrawer() {
        return drawerController.getContext().getResources().getDimension(R.dimen.live_map_drawer_category_header);
    }

    @Override
    protected float heightForDrawerPeekContents() {
        return drawerController.getContext().getResources().getDimension(R.dimen.live_map_drawer_category_peek_height);
    }

    /**
     * Posts the category name for the top title bar.
     */
    @Override
    public void drawerDidReachTop() {
        TopCategoryTitleBarViewModel model = new TopCategoryTitleBarViewModel(title);
        DrawerEventContext context = new DrawerEventContext(model);
        EventBus.getDefault().post(new DrawerEvent.OnDrawerDidReachTop(context));
    }

    @Override
    public void drawerDidLeaveTop() {
        EventBus.getDefault().post(new DrawerEvent.OnDrawerDidLeaveTop());
    }

    @Override
    public boolean shouldSHowOverlayToolBar() {
        return true;
    }

}
