/*
 * Runnable that applies one favorite change: it first updates local data through FavoriteWorker,
 * then sends the matching store or delete API request with the same content and detail ids.
 */
package jp.co.calsazo.eventos.common.handler;

import jp.co.calsazo.eventos.api.event.FavoriteDeleteApi;
import jp.co.calsazo.eventos.api.event.FavoriteStoreApi;
import jp.co.calsazo.eventos.db.event.worker.FavoriteWorker;

public class UpdateFavoriteHandler implements Runnable{

    private int moduleId;
    private int contentId;
    private int detailId;
    /**
     * Used only by the store request; the delete path ignores it.
     */
    private String title;
    /**
     * True adds the favorite and false removes it.
     */
    private boolean favorite;

    public UpdateFavoriteHandler(int moduleId, int contentId, int detailId, String title, boolean favorite) {
        this.moduleId = moduleId;
        this.contentId = contentId;
        this.detailId = detailId;
        this.title = title;
        this.favorite = favorite;
    }

    @Override
    public void run() {
        FavoriteWorker worker = new FavoriteWorker();
        if (favorite){
            worker.insert(moduleId, contentId, detailId);
            new FavoriteStoreApi(contentId, detailId, title).send();
        }else {
            worker.delete(moduleId, contentId, detailId);
            new FavoriteDeleteApi(contentId, detailId).send();
        }
    }
}
