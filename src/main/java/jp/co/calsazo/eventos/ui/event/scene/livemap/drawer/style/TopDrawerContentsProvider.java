/*
 * Shows the live map's default list in the drawer, built from list models for the controller's
 * current content id. layoutContents inflates the list, attaches a TopDrawerAdapter and registers
 * the list as the drawer's scrollable view; setHeightForContentView later sizes that same list and
 * skips if layout never ran. The controller gets a top action, heights come from the default
 * dimensions, and top-of-drawer events are ignored.
 */
package jp.co.calsazo.eventos.ui.event.scene.livemap.drawer.style;

import android.view.LayoutInflater;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import jp.co.calsazo.eventos.R;
import jp.co.calsazo.eventos.ui.event.scene.livemap.action.stack.TopDrawerAction;
import jp.co.calsazo.eventos.ui.event.scene.livemap.drawer.DrawerController;
import jp.co.calsazo.eventos.ui.event.scene.livemap.drawer.adapter.TopDrawerAdapter;
import jp.co.calsazo.eventos.ui.event.scene.livemap.drawer.model.DrawerListViewModel;

/**
 * Drawerにトップのリストを表示させるDrawerProvider
 */
public final class TopDrawerContentsProvider extends DrawerContentsProvider
{
    /**
     * Set only by layoutContents; stays null if the content area was missing.
     */
    private ListView listView;

    /**
     * @param drawerController
     */
    public TopDrawerContentsProvider(@NonNull final DrawerController drawerController)
    {
        super(drawerController);
    }

    @Override
    void layoutContents()
    {
        final ConstraintLayout layout = (ConstraintLayout) getDrawerController().findViewById(R.id.live_map_drawer_content_area);
        if (layout == null) {
            return;
        }
        layout.removeAllViews();
        // Inflated into the cleared area, which inflate returns as the root.
        final ConstraintLayout contentsView = (ConstraintLayout)LayoutInflater.from(getDrawerController().getContext()).inflate(R.layout.block_live_map_default_drawer_content_layout, layout);
        listView = (ListView)contentsView.findViewById(R.id.live_map_default_drawer_list_view);

        // Models are rebuilt from the controller's content id on each layoutContents call, so a
        // changed content id shows on the next call.
        final TopDrawerAdapter adapter = new TopDrawerAdapter(
                drawerController,
                getDrawerController().getContext(),
                getDrawerController().getContentId(),
                DrawerListViewModel.createDrawerListViewModels(getDrawerController().getContentId())
        );

        listView.setAdapter(adapter);
        // A null divider removes the separators between rows.
        listView.setDivider(null);
        // The list becomes the drawer's scrollable view, replacing the scroll view a place drawer
        // may have registered.
        getDrawerController().setScrollableView(listView);
    }

    @Override
    protected void setHeightForContentView(int minimizedValue)
    {
        // Skips resizing when layout has not run or found no content area.
        if(listView == null) {return;}
        final ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams)listView.getLayoutParams();
        layoutParams.height = minimizedValue;
        listView.setLayoutParams(layoutParams);
    }


    @Override
    protected void setAction()
    {
        if (drawerController == null) return;
        // Hands the controller a new top action, which carries no ids.
        drawerController.setAction(new TopDrawerAction());
    }

    @Override
    protected float heightForMinimizedDrawer()
    {
        return drawerController.getContext().getResources().getDimension(R.dimen.live_map_drawer_default_minimum_height);
    }

    @Override
    protected float heightForDrawerPeekContents()
    {
        return drawerController.getContext().getResources().getDimension(R.dimen.live_map_drawer_default_peek_height);
    }

    @Override
    protected float heightForAboveSpaceFromBottomOfSearchBar()
    {
        return 0;
    }

    @Override
    public void drawerDidReachTop()
    {
    }

    @Override
    public void drawerDidLeaveTop()
    {
    }

    @Override
    public boolean shouldSHowOverlayToolBar()
    {
        return false;
    }
}
