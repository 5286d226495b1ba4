/*
 * Builds a web page fragment for the first link of a web-link content. newInstance returns null
 * when the base settings are missing, when the link list is null or empty, or when the first
 * link's URL fails StringUtil.isNetworkUrl. Otherwise it takes the arguments that
 * GeneralWebFragment.newUrlInstance builds from that URL and share_enable and puts them on an
 * instance of this subclass.
 */
package jp.co.calsazo.eventos.ui.event.fragment;

import android.os.Bundle;

import java.util.List;

import jp.co.calsazo.eventos.common.util.StringUtil;
import jp.co.calsazo.eventos.db.base.entity.WebLinkBaseEntity;
import jp.co.calsazo.eventos.db.base.entity.WebLinkEntity;
import jp.co.calsazo.eventos.db.event.worker.WebLinkWorker;
import jp.co.calsazo.eventos.ui.base.fragment.GeneralWebFragment;

/**
 * コンテンツ「外部サイト連携」詳細
 */
public class WebLinkDetailFragment extends GeneralWebFragment {

    @Override
    protected int getModuleId() {
        return 39;
    }

    public static WebLinkDetailFragment newInstance(int content_id) {

        WebLinkWorker worker = new WebLinkWorker();
        WebLinkBaseEntity base = worker.getBaseByContentId(content_id);
        List<WebLinkEntity> detailList = worker.getByContentId(content_id);
        if (detailList == null || detailList.size() <= 0 || base == null) {
            return null;
        }

        // Only the first entry is used; any further links of the content are ignored.
        WebLinkEntity detail = detailList.get(0);
        if (!StringUtil.isNetworkUrl(detail.items.url)) {
            return null;
        }

        Bundle args = GeneralWebFragment.newUrlInstance(detail.items.url, base.share_enable).getArguments();
        WebLinkDetailFragment fragment = new WebLinkDetailFragment();
        fragment.setArguments(args);
        return fragment;
    }
}
