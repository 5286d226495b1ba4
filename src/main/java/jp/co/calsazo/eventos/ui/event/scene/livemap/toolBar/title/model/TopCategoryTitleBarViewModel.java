/*
 * Lays out the shared title bar for a category: it sets the title text and hides the favorite area
 * entirely.
 */
package jp.co.calsazo.eventos.ui.event.scene.livemap.toolBar.title.model;

import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

import jp.co.calsazo.eventos.ui.event.scene.livemap.toolBar.title.TitleToolBar;

public final class TopCategoryTitleBarViewModel implements TopTitleBarViewModel
{
    public String title;

    public TopCategoryTitleBarViewModel(String title)
    {
        this.title = title;
    }

    @Override
    public void layout(TitleToolBar titleToolBar)
    {
        AppCompatTextView title = titleToolBar.getTitleView();
        title.setText(this.title);

        // GONE hides the favorite toggle and frees its space. This matters because the same bar
        // may have been laid out by a booth or place model before.
        titleToolBar.getFavoriteArea().setVisibility(View.GONE);
    }

    @Override
    public void clean()
    {

    }
}
