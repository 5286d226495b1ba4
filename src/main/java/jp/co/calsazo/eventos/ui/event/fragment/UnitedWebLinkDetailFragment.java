/*
 * Builds a web page fragment for one item of an external-site-link content. newInstance looks up
 * the content's base settings and the item by its id. It returns null when either is missing, when
 * the item has no URL, or when StringUtil.isNetworkUrl rejects the URL, so callers must handle
 * null. Otherwise it takes the arguments that GeneralWebFragment.newUrlInstance builds from the
 * URL and the share_enable setting and sets them on an instance of this subclass.
 */
package jp.co.calsazo.eventos.ui.event.fragment;

import android.os.Bundle;

import jp.co.calsazo.eventos.common.util.StringUtil;
import jp.co.calsazo.eventos.db.base.entity.UnitedWebLinkBaseEntity;
import jp.co.calsazo.eventos.db.base.entity.UnitedWebLinkEntity;
import jp.co.calsazo.eventos.db.event.worker.UnitedWebLinkWorker;
import jp.co.calsazo.eventos.ui.base.fragment.GeneralWebFragment;

/**
 * コンテンツ「外部サイト連携」の詳細
 */
public class UnitedWebLinkDetailFragment extends GeneralWebFragment{

    @Override
    protected int getModuleId() {
        return 39;
    }


    public static UnitedWebLinkDetailFragment newInstance(int content_id, int united_web_link_id) {
        UnitedWebLinkWorker worker = new UnitedWebLinkWorker();
        UnitedWebLinkBaseEntity base = worker.getBaseByContentId(content_id);
        UnitedWebLinkEntity detail = worker.getById(united_web_link_id);
        if (base == null || base.base == null || detail == null || detail.items == null || detail.items.url == null || detail.items.url.isEmpty()) {
            return null;
        }

        if (!StringUtil.isNetworkUrl(detail.items.url)) {
            return null;
        }
        Bundle args = GeneralWebFragment.newUrlInstance(detail.items.url, base.base.share_enable).getArguments();
        UnitedWebLinkDetailFragment fragment = new UnitedWebLinkDetailFragment();
        fragment.setArguments(args);
        return fragment;
    }
}
