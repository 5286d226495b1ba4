/*
 * Lists the united web links of one portal content and routes each tap by link type. initView sets
 * the title from the list_title of the base entity, with the same digest and content-title
 * fallback as the other list screens. It then loads the links by content id and binds them. A tap
 * on an external link asks the hosting BaseActivity to open the URL, with an optional dialog. Any
 * other link moves to a page info built from the entry's content id and link id.
 */
package jp.co.calsazo.eventos.ui.portal.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import androidx.annotation.Nullable;

import java.util.List;

import jp.co.calsazo.eventos.R;
import jp.co.calsazo.eventos.db.base.entity.UnitedWebLinkBaseEntity;
import jp.co.calsazo.eventos.db.base.entity.UnitedWebLinkEntity;
import jp.co.calsazo.eventos.db.portal.worker.PortalContentsInfoWorker;
import jp.co.calsazo.eventos.db.portal.worker.PortalUnitedWebLinkWorker;
import jp.co.calsazo.eventos.page.portal.PortalUnitedWebLinkPageInfo;
import jp.co.calsazo.eventos.ui.base.activity.BaseActivity;
import jp.co.calsazo.eventos.ui.base.adapter.list.UnitedWebLinkListAdapter;
import jp.co.calsazo.eventos.ui.base.fragment.BaseFragment;
import jp.co.calsazo.eventos.ui.base.fragment.ContentsBaseFragment;

public class PortalUnitedWebLinkFragment extends ContentsBaseFragment {

	private static final String TAG = "PortalUnitedWebLinkFragment";

	public static PortalUnitedWebLinkFragment newInstance(int contentId) {
		PortalUnitedWebLinkFragment fragment = new PortalUnitedWebLinkFragment();

		Bundle args = new Bundle();
		args.putInt("content_id", contentId);
		fragment.setArguments(args);

		return fragment;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setDisableRootTitlebar(BaseFragment.VisibleRootTitleMode.VISIBLE);
	}

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		View view = super.onCreateView(inflater, container, savedInstanceState);
		View contentsView = inflater.inflate(R.layout.content_united_web_link, null);
		contentsArea.addView(contentsView);
		initView(view);
		return view;
	}

	protected void initView(View view) {

		// 基本コンテンツ背景色
		contentsArea.setBackgroundColor(getThemeColor().background.base);

        final PortalUnitedWebLinkWorker worker = new PortalUnitedWebLinkWorker();
        // The base entity is used for the title and is then passed to the adapter, even when null.
        UnitedWebLinkBaseEntity baseEntity = worker.getBaseByContentId(contentId);
		// The title comes from list_title here, not from a title field; when it is empty the same
		// fallback order applies.
		if (baseEntity != null && 
				baseEntity.list != null &&
				baseEntity.list.list_title != null &&
				!baseEntity.list.list_title.isEmpty()) {
			getTitleBar().setTitle(baseEntity.list.list_title);
		}
		else if (isSourceDigest) {
			PortalContentsInfoWorker widgetTitleWorker = new PortalContentsInfoWorker();
			getTitleBar().setTitle(widgetTitleWorker.getWidgetTitleById(contentId));
        }
		else {
        	PortalContentsInfoWorker contentsInfoWorker = new PortalContentsInfoWorker();
			getTitleBar().setTitle(contentsInfoWorker.getTitleById(contentId));
		}

		// Final so the click listener can read it; a row position indexes this list directly.
		final List<UnitedWebLinkEntity> unitedWebLinkList = worker.getByContentId(contentId);

		final UnitedWebLinkListAdapter adapter = new UnitedWebLinkListAdapter(
				getContext(), R.layout.row_united_web_link, unitedWebLinkList, true, baseEntity);

		// listViewの処理
		ListView listView = (ListView) view.findViewById(R.id.united_web_link_listview);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {

				UnitedWebLinkEntity entity = unitedWebLinkList.get(position);
				// External links carry their own dialog flag and message. If the host is not a
				// BaseActivity, the tap does nothing.
				if (entity.items.external) {
					if (getActivity() instanceof BaseActivity) {
						((BaseActivity)getActivity()).urlOpenAlsoWithDialog(entity.items.external_dialog_visible,
								entity.items.url, entity.items.external_dialog_message);
					}
				}
				else {
					// Internal links are identified by the entry's own content_id and
					// united_web_link_id, not by this fragment's contentId.
					PortalUnitedWebLinkPageInfo pi = new PortalUnitedWebLinkPageInfo(
							entity.content_id, entity.united_web_link_id);
					portalPageChange(pi);
				}
			}
		});
		listView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
		listView.setAdapter(adapter);
	}

	@Override
	protected int getModuleId() {
		// Returns 9, the same module identifier as both web link detail fragments.
		return 9;
	}
}
