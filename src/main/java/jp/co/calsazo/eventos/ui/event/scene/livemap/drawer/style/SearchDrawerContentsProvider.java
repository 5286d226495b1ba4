/*
 * Drawer style for search mode that adds no views, sets no action and ignores top-of-drawer
 * events; it only supplies its own minimized and peek heights and asks for no overlay toolbar.
 */
package jp.co.calsazo.eventos.ui.event.scene.livemap.drawer.style;

import androidx.annotation.NonNull;

import jp.co.calsazo.eventos.R;
import jp.co.calsazo.eventos.ui.event.scene.livemap.drawer.DrawerController;

/**
 * Drawerに検索コンテンツ要素を表示させるDrawerProvider
 */
public final class SearchDrawerContentsProvider extends DrawerContentsProvider
{
    /**
     * 検索テキスト
     */
    @NonNull
    private String searchText;

    /**
     * @param drawerController
     * @param searchText
     */
    public SearchDrawerContentsProvider(@NonNull final DrawerController drawerController, @NonNull final String searchText)
    {
        super(drawerController);
        this.searchText = searchText;
    }

    @Override
    void layoutContents()
    {
        // do nothing.
    }

    @Override
    protected void setHeightForContentView(int minimizedValue)
    {
        // do nothing.
    }

    @Override
    protected void setAction()
    {
        // Returns early on a null controller and does nothing otherwise either, so this style
        // never changes the controller's action.
        if (drawerController == null) return;
        // do nothing.
    }

    @Override
    protected float heightForAboveSpaceFromBottomOfSearchBar()
    {
        // No space is reserved below the search bar, unlike the place drawer's header reserve.
        return 0;
    }

    @Override
    protected float heightForMinimizedDrawer()
    {
        // Both drawer heights come from the search dimension resources, converted to pixels.
        return drawerController.getContext().getResources().getDimension(R.dimen.live_map_drawer_search_minimum_height);
    }

    @Override
    protected float heightForDrawerPeekContents()
    {
        return drawerController.getContext().getResources().getDimension(R.dimen.live_map_drawer_search_peek_height);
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
