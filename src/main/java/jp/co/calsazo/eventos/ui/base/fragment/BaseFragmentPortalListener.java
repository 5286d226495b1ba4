/*
 * Portal counterpart using PortalPageInfo pages; BaseFragment binds it only when the host
 * BaseActivity has isPortal set, and never calls showFullFragment on it.
 */
package jp.co.calsazo.eventos.ui.base.fragment;

import android.view.View;

import jp.co.calsazo.eventos.model.event.ViewInfo;
import jp.co.calsazo.eventos.page.portal.PortalPageInfo;

public interface BaseFragmentPortalListener
{
	void pageChange(PortalPageInfo portalPageInfo, BaseFragment fromFragment, @ViewInfo.ShowType int showType);

	void addFragment(BaseFragment fragment, boolean isRoot);

	void addFullView(View fragmentView);

	void showFullFragment(BaseFragment fragment, boolean isModal);

	void moveEvent(int eventId);


	void movePortal();

}
