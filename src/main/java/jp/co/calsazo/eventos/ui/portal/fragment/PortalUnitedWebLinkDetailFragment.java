/*
 * Builds a web view fragment for one united web link, or returns null when the page cannot be
 * shown. newInstance looks up the content's base entity and the link by its id. It rejects any
 * missing piece, an empty URL, or a URL that StringUtil.isNetworkUrl refuses. It then reuses the
 * arguments from GeneralWebFragment.newUrlInstance on a fragment of this class.
 */
package jp.co.calsazo.eventos.ui.portal.fragment;

import android.os.Bundle;

import jp.co.calsazo.eventos.common.util.StringUtil;
import jp.co.calsazo.eventos.db.base.entity.UnitedWebLinkBaseEntity;
import jp.co.calsazo.eventos.db.base.entity.UnitedWebLinkEntity;
import jp.co.calsazo.eventos.db.portal.worker.PortalUnitedWebLinkWorker;
import jp.co.calsazo.eventos.ui.base.fragment.GeneralWebFragment;

public class PortalUnitedWebLinkDetailFragment extends GeneralWebFragment {
	public static PortalUnitedWebLinkDetailFragment newInstance(int contentId, int unitedWebLinkId) {
		final PortalUnitedWebLinkWorker worker = new PortalUnitedWebLinkWorker();

		final UnitedWebLinkBaseEntity baseEntity = worker.getBaseByContentId(contentId);
		final UnitedWebLinkEntity entity = worker.getById(unitedWebLinkId);
		// Each missing level of the chain, up to an empty URL, yields null, so callers must handle
		// a null fragment.
		if(baseEntity == null || baseEntity.base == null || entity == null || entity.items == null || entity.items.url == null ||
		   entity.items.url.isEmpty()) { return null; }
		if (!StringUtil.isNetworkUrl(entity.items.url)) { return null; }

		// The parent factory builds the URL and share-setting arguments; only its bundle is kept,
		// and it is attached to an instance of this subclass.
		Bundle args = GeneralWebFragment.newUrlInstance(entity.items.url, baseEntity.base.share_enable).getArguments();
		PortalUnitedWebLinkDetailFragment fragment = new PortalUnitedWebLinkDetailFragment();
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	protected int getModuleId() {
		return 9;
	}
}
