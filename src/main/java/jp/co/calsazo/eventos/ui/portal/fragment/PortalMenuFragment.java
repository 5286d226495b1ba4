/*
 * Shows a portal menu as a content-block list. onCreate loads the menu model for the content id.
 * The superclass then gets the blocks to render from getContentsBlockModel, so the model has to be
 * loaded before that call. initView clears the title, removes the title bar divider and paints the
 * background with the theme's base color.
 */
package jp.co.calsazo.eventos.ui.portal.fragment;

import android.os.Bundle;
import android.view.View;

import java.util.List;

import jp.co.calsazo.eventos.common.contentblock.ContentBlockListFragment;
import jp.co.calsazo.eventos.common.contentblock.ContentBlockModel;
import jp.co.calsazo.eventos.db.portal.worker.PortalMenuWorker;
import jp.co.calsazo.eventos.model.portal.PortalMenuModel;
import jp.co.calsazo.eventos.ui.base.fragment.BaseFragment;

public class PortalMenuFragment extends ContentBlockListFragment {

	private static final String TAG = "PortalMenuFragment";

	private PortalMenuModel model;

	public static PortalMenuFragment newInstance(int contentId) {
		PortalMenuFragment fragment = new PortalMenuFragment();

		Bundle args = new Bundle();
		args.putInt("content_id", contentId);
		fragment.setArguments(args);

		return fragment;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setDisableRootTitlebar(BaseFragment.VisibleRootTitleMode.VISIBLE);

		final PortalMenuWorker worker = new PortalMenuWorker();
		// Loaded in onCreate, so the model is in place before the base class asks for content
		// blocks.
		model = worker.getMenu(contentId);
	}

	@Override
	protected void initView(View view) {
		super.initView(view);
		// The title is left empty on this screen.
		getTitleBar().setTitle("");
		getTitleBar().setIsDiviver(false);
		getTitleBar().applyBackGroundColor();
		view.setBackgroundColor(themeColor.background.base);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	protected List<ContentBlockModel> getContentsBlockModel() {
		// Returns the model's list as it is; the model is the one loaded in onCreate.
		return model.contentsList;
	}

	@Override
	protected int getModuleId() {
		return 2;
	}
}
