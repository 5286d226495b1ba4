/*
 * Stores general-web rows and assembles a GeneralWebModel for one content. It combines the row's
 * general_web_id and HTML body with the content title taken from the contents-info table.
 */
package jp.co.calsazo.eventos.db.event.worker;

import jp.co.calsazo.eventos.db.base.entity.ContentsInfoEntity;
import jp.co.calsazo.eventos.db.base.entity.GeneralWebEntity;
import jp.co.calsazo.eventos.db.base.worker.BaseWorker;
import jp.co.calsazo.eventos.model.GeneralWebModel;

public class GeneralWebWorker extends BaseWorker {

    private static final String TAG = "GeneralWebWorker";

    public void insert(GeneralWebEntity... generalWebs) {
        contentsDb.GeneralWebDao().insert(generalWebs);
    }

    /**
     * Both lookups use a content id. Returns null when the content has no general-web row, and
     * leaves the title unset when no contents-info row exists.
     */
    public GeneralWebModel getById(int content_id) {
        GeneralWebEntity generalWeb = contentsDb.GeneralWebDao().getByContentId(content_id);
        if (generalWeb == null) return null;
        GeneralWebModel generalWebModel = new GeneralWebModel(content_id);

        ContentsInfoEntity contentsInfoEntity = contentsDb.ContentsInfoDao().getById(content_id);
        if(contentsInfoEntity != null) generalWebModel.contentTitle = contentsInfoEntity.title;

        generalWebModel.generalWebId = generalWeb.general_web_id;
        generalWebModel.htmlBody = generalWeb.items.body;
        return generalWebModel;
    }
}
