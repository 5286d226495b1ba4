/*
 * Stores link rows and builds a LinkModel for one content. The title comes from contents info, and
 * the links are converted into LinkModel.Contents through a Gson JSON round trip that copies
 * values by matching field names.
 */
package jp.co.calsazo.eventos.db.event.worker;

import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.List;

import jp.co.calsazo.eventos.db.base.entity.ContentsInfoEntity;
import jp.co.calsazo.eventos.db.base.worker.BaseWorker;
import jp.co.calsazo.eventos.db.event.entity.LinkEntity;
import jp.co.calsazo.eventos.model.LinkModel;

public class LinkWorker extends BaseWorker {

    private static final String TAG = "LinkWorker";

    public void insert(LinkEntity... links) {
        contentsDb.LinkDao().insert(links);
    }

    /**
     * A model is always returned. Its title stays unset when no contents-info row exists, and its
     * contents stay as constructed when the DAO returns null.
     */
    public LinkModel getLinkById(int content_id) {
        LinkModel linkModel = new LinkModel(content_id);
        ContentsInfoEntity contentsInfoEntity = contentsDb.ContentsInfoDao().getById(content_id);
        if(contentsInfoEntity != null) {
            linkModel.title = contentsInfoEntity.title;
        }
        List<LinkEntity> links = contentsDb.LinkDao().getByContentId(content_id);
        if (links != null) {
            String linkStr = gson.toJson(links);
            Type listType = new TypeToken<List<LinkModel.Contents>>() {}.getType();
            linkModel.contents = gson.fromJson(linkStr, listType);
        }
        return linkModel;
    }

}
