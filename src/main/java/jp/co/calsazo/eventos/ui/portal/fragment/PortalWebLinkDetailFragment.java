/*
 * Builds a web view fragment for the first web link of a content, or returns null when there is
 * nothing to show. newInstance reads the base entity and the link list by content id and takes the
 * first entry. It rejects a URL that StringUtil.isNetworkUrl refuses, and reuses the arguments
 * from GeneralWebFragment.newUrlInstance with the base's share setting.
 */
package jp.co.calsazo.eventos.ui.portal.fragment;

import android.os.Bundle;

import java.util.List;

import jp.co.calsazo.eventos.common.util.StringUtil;
import jp.co.calsazo.eventos.db.base.entity.WebLinkBaseEntity;
import jp.co.calsazo.eventos.db.base.entity.WebLinkEntity;
import jp.co.calsazo.eventos.db.portal.worker.PortalWebLinkWorker;
import jp.co.calsazo.eventos.ui.base.fragment.GeneralWebFragment;

public class PortalWebLinkDetailFragment extends GeneralWebFragment {

	public static PortalWebLinkDetailFragment newInstance(int contentId) {
		final PortalWebLinkWorker worker = new PortalWebLinkWorker();
		
		final WebLinkBaseEntity baseEntity = worker.getBaseByContentId(contentId);
		final List<WebLinkEntity> entityList = worker.getByContentId(contentId);
		WebLinkEntity entity;
		// A null or empty list, or a missing base entity, gives null; callers must handle that.
		if(entityList == null || entityList.size() <= 0 || baseEntity == null) { return null; }
		// Only the first entry is used, so a list with several links still opens just one page.
		entity = entityList.get(0);
		if (!StringUtil.isNetworkUrl(entity.items.url)) { return null; }
		// The share setting is read directly from the base entity here, while the united link
		// variant reads it from a nested base object.
		Bundle args = GeneralWebFragment.newUrlInstance(entity.items.url, baseEntity.share_enable).getArguments();
		PortalWebLinkDetailFragment fragment = new PortalWebLinkDetailFragment();
		fragment.setArguments(args);
		
		return fragment;
	}
	
	@Override
	protected int getModuleId() {
		return 9;
	}
}
