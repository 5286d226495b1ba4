/*
 * Builds a URL fragment for a web-link content from the first link stored for that content. Base
 * settings and the link list are both looked up by the same content id. A null result, an empty
 * list or a URL that StringUtil rejects as a network URL gives null.
 */
package jp.co.calsazo.eventos.ui.portal.maker;

import java.util.List;

import jp.co.calsazo.eventos.common.util.StringUtil;
import jp.co.calsazo.eventos.db.base.entity.WebLinkBaseEntity;
import jp.co.calsazo.eventos.db.base.entity.WebLinkEntity;
import jp.co.calsazo.eventos.db.portal.worker.PortalWebLinkWorker;
import jp.co.calsazo.eventos.ui.base.builder.GeneralWebFragmentBuilder;
import jp.co.calsazo.eventos.ui.base.fragment.GeneralWebFragment;

@SuppressWarnings("ALL")
public class PortalWebLinkDetailMaker {

    public GeneralWebFragment make(int contentId) {
        PortalWebLinkWorker worker = new PortalWebLinkWorker();
        WebLinkBaseEntity baseEntity = worker.getBaseByContentId(contentId);

        List<WebLinkEntity> entities =  worker.getByContentId(contentId);
        if(entities == null || entities.size() <= 0 || baseEntity == null) {
            return null;
        }

        // Only the first entry is used; any further links of the content do not affect the
        // fragment.
        WebLinkEntity entity = entities.get(0);

        if(!StringUtil.isNetworkUrl(entity.items.url)){
            return null;
        }
        GeneralWebFragment fragment
                = new GeneralWebFragmentBuilder()
                .setContentId(contentId)
                .setUrl(entity.items.url)
                .setIsShare(baseEntity.share_enable)
                .build();
        return fragment;
    }
}
