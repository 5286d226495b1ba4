/*
 * Turns a united web-link entry into a URL-only fragment, or null when it cannot be shown. make
 * reads the content's base settings by content id and the entry by its own id. Both must exist
 * with a non-empty URL that StringUtil accepts as a network URL. The base's share flag then
 * decides whether sharing is enabled.
 */
package jp.co.calsazo.eventos.ui.portal.maker;

import jp.co.calsazo.eventos.common.util.StringUtil;
import jp.co.calsazo.eventos.db.base.entity.UnitedWebLinkBaseEntity;
import jp.co.calsazo.eventos.db.base.entity.UnitedWebLinkEntity;
import jp.co.calsazo.eventos.db.portal.worker.PortalUnitedWebLinkWorker;
import jp.co.calsazo.eventos.ui.base.builder.GeneralWebFragmentBuilder;
import jp.co.calsazo.eventos.ui.base.fragment.GeneralWebFragment;

@SuppressWarnings("ALL")
public class PortalUnitedWebLinkDetailMaker {
    public GeneralWebFragment make(int contentId, int eventId){
        PortalUnitedWebLinkWorker worker = new PortalUnitedWebLinkWorker();
        UnitedWebLinkBaseEntity baseEntity = worker.getBaseByContentId(contentId);
        UnitedWebLinkEntity entity = worker.getById(eventId);
        // A missing settings object, entry, items block or URL, or an empty URL, all give null, so
        // callers must handle a null fragment.
        if (baseEntity == null || baseEntity.base == null
                || entity == null || entity.items == null || entity.items.url == null
                || entity.items.url.isEmpty()) {
            return null;
        }

        if(!StringUtil.isNetworkUrl(entity.items.url)){
            return null;
        }

        return new GeneralWebFragmentBuilder()
                .setContentId(contentId)
                .setUrl(entity.items.url)
                .setIsShare(baseEntity.base.share_enable)
                .build();
    }
}
