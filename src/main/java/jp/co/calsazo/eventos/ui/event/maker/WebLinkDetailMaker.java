/*
 * Builds a web fragment for the first web link stored under a content, with sharing turned on or
 * off by the content's base settings. Returns null when there are no links, no base record, or
 * when the first link's URL is not a network URL.
 */
package jp.co.calsazo.eventos.ui.event.maker;

import androidx.annotation.Nullable;

import java.util.List;

import jp.co.calsazo.eventos.common.util.StringUtil;
import jp.co.calsazo.eventos.db.base.entity.WebLinkBaseEntity;
import jp.co.calsazo.eventos.db.base.entity.WebLinkEntity;
import jp.co.calsazo.eventos.db.event.worker.WebLinkWorker;
import jp.co.calsazo.eventos.ui.base.builder.GeneralWebFragmentBuilder;
import jp.co.calsazo.eventos.ui.base.fragment.GeneralWebFragment;

public class WebLinkDetailMaker {

    @Nullable
    public GeneralWebFragment make(int contentId){
        final WebLinkWorker worker = new WebLinkWorker();
        WebLinkBaseEntity base = worker.getBaseByContentId(contentId);
        List<WebLinkEntity> entityList = worker.getByContentId(contentId);

        if (entityList == null || entityList.size() <= 0) {
            return null;
        }

        if (base == null) {
            return null;
        }

        // Only the first entry of the list is shown; any later entries are ignored here.
        WebLinkEntity entity = entityList.get(0);
        if (!StringUtil.isNetworkUrl(entity.items.url)) {
            return null;
        }

        return new GeneralWebFragmentBuilder()
                .setContentId(contentId)
                .setUrl(entity.items.url)
                .setIsShare(base.share_enable)
                .build();
    }
}
