/*
 * Builds a web fragment for one linked page by combining the per-content base settings with the
 * link record chosen by detail id. The link URL must be non-empty and a network URL. The share
 * option comes from the base settings, and no title is set.
 */
package jp.co.calsazo.eventos.ui.event.maker;

import androidx.annotation.Nullable;

import jp.co.calsazo.eventos.common.util.StringUtil;
import jp.co.calsazo.eventos.db.base.entity.UnitedWebLinkBaseEntity;
import jp.co.calsazo.eventos.db.base.entity.UnitedWebLinkEntity;
import jp.co.calsazo.eventos.db.event.worker.UnitedWebLinkWorker;
import jp.co.calsazo.eventos.ui.base.builder.GeneralWebFragmentBuilder;
import jp.co.calsazo.eventos.ui.base.fragment.GeneralWebFragment;

public class UnitedWebLinkDetailMaker {

    @Nullable
    public GeneralWebFragment make(int contentId, int detailId){
        final UnitedWebLinkWorker worker = new UnitedWebLinkWorker();
        UnitedWebLinkBaseEntity base = worker.getBaseByContentId(contentId);
        UnitedWebLinkEntity entity = worker.getById(detailId);

        // A missing layer at any level returns null: the base, its inner settings, the link, its
        // items or its URL.
        if (base == null || base.base == null || entity == null || entity.items == null ||
                entity.items.url == null || entity.items.url.isEmpty()) {
            return null;
        }

        if (!StringUtil.isNetworkUrl(entity.items.url)) {
            return null;
        }

        return new GeneralWebFragmentBuilder()
                .setContentId(contentId)
                .setUrl(entity.items.url)
                .setIsShare(base.base.share_enable)
                .build();
    }
}
