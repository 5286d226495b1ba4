/*
 * Drives the title bar for a place. The title is set, the favorite area is made visible, and the
 * favorite icon becomes a toggle backed by stored favorites keyed by the place module, contentId
 * and placeId. Nothing is cached: the initial state and each click both query a fresh
 * FavoriteWorker. A click updates the icon's selection right away and posts the database write as
 * an UpdateFavoriteHandler.
 */
package jp.co.calsazo.eventos.ui.event.scene.livemap.toolBar.title.model;

import android.os.Handler;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

import jp.co.calsazo.eventos.common.handler.UpdateFavoriteHandler;
import jp.co.calsazo.eventos.common.module.Module;
import jp.co.calsazo.eventos.db.event.worker.FavoriteWorker;
import jp.co.calsazo.eventos.ui.event.scene.livemap.toolBar.title.TitleToolBar;

import xyz.hanks.library.bang.SmallBangView;

public final class TopPlaceTitleBarViewModel implements TopTitleBarViewModel
{
    public int contentId;
    public int placeId;
    public String title;

    public TopPlaceTitleBarViewModel(int contentId, int placeId, String title)
    {
        this.contentId = contentId;
        this.placeId = placeId;
        this.title = title;
    }

    @Override
    public void layout(TitleToolBar titleToolBar)
    {
        AppCompatTextView title = titleToolBar.getTitleView();
        title.setText(this.title);

        titleToolBar.getFavoriteArea().setVisibility(View.VISIBLE);

        SmallBangView bangView = titleToolBar.getFavoriteView();
        // The icon starts selected only if a stored favorite already exists for this place.
        bangView.setSelected(isFavorited());

        bangView.setOnClickListener(new View.OnClickListener()
        {
            @Override public void onClick(View v)
            {
                // Each click reads the stored state again. With no record, the click adds a
                // favorite; with one, it removes it.
                boolean isAddFavorite = !(isFavorited());
                v.setSelected(isAddFavorite);

                // The Handler belongs to the looper of the clicking thread, the UI thread. Posting
                // defers the favorite write until after this callback completes.
                Handler handler = new Handler();
                Runnable runnable = new UpdateFavoriteHandler(
                        Module.MODULE_ID_PLACE,
                        contentId,
                        placeId,
                        TopPlaceTitleBarViewModel.this.title,
                        isAddFavorite
                );
                handler.post(runnable);

                // The bang animation runs only on adding a favorite.
                if (isAddFavorite)
                {
                    SmallBangView bw = (SmallBangView) v;
                    bw.likeAnimation();
                }
            }
        });
    }

    @Override
    public void clean()
    {

    }

    /**
     * A non-null lookup result means this place is already a favorite under this content.
     */
    private boolean isFavorited()
    {
        FavoriteWorker worker = new FavoriteWorker();
        return worker.getByDetailId(Module.MODULE_ID_PLACE, contentId, placeId) != null;
    }
}
