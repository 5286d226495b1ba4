/*
 * Shows the information list for one portal content and opens a detail page when a row is tapped.
 * onCreateView builds the base layout through the superclass, adds the information layout into
 * contentsArea, then calls initView. initView sets the title, loads the rows by content id and
 * binds them to the list. A tap builds a detail page info from the content id, the tapped item's
 * information id and the digest flag, then passes it to portalPageChange.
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
import jp.co.calsazo.eventos.db.base.entity.InformationBaseEntity;
import jp.co.calsazo.eventos.db.base.entity.InformationEntity;
import jp.co.calsazo.eventos.db.portal.worker.PortalContentsInfoWorker;
import jp.co.calsazo.eventos.db.portal.worker.PortalInformationWorker;
import jp.co.calsazo.eventos.page.portal.PortalInformationPageInfo;
import jp.co.calsazo.eventos.ui.base.adapter.list.InformationListAdapter;
import jp.co.calsazo.eventos.ui.base.fragment.BaseFragment;
import jp.co.calsazo.eventos.ui.base.fragment.ContentsBaseFragment;

public class PortalInformationFragment extends ContentsBaseFragment {

	private static final String TAG = "PortalInformationFragment";
	/**
	 * Kept as a field so the click listener reads the same list the adapter shows, which keeps a
	 * row position valid as an index into it.
	 */
	List<InformationEntity> informationList;

	/**
	 * The content id goes into the arguments bundle under "content_id", which the fragment
	 * framework keeps across recreation of the fragment.
	 */
	public static PortalInformationFragment newInstance(int contentId) {
		PortalInformationFragment fragment = new PortalInformationFragment();

		Bundle args = new Bundle();
		args.putInt("content_id", contentId);
		fragment.setArguments(args);

		return fragment;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Asks the base fragment to keep the root title bar visible for this screen.
		setDisableRootTitlebar(BaseFragment.VisibleRootTitleMode.VISIBLE);
	}

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		View view = super.onCreateView(inflater, container, savedInstanceState);
		// Inflated with no parent; it is attached to contentsArea on the next line, before
		// initView looks up views inside it.
		View contentsView = inflater.inflate(R.layout.content_information, null);
		contentsArea.addView(contentsView);
		// Must run after addView, because initView finds the list view in the tree returned by the
		// superclass.
		initView(view);
		return view;
	}

	protected void initView(View view) {

		// 基本コンテンツ背景色
		contentsArea.setBackgroundColor(getThemeColor().background.base);

		final PortalInformationWorker worker = new PortalInformationWorker();
        final InformationBaseEntity informationBaseEntity = worker.getBaseByContentId(contentId);
        // Title fallback order: a non-empty list title first, then the widget title when opened
        // from a digest, otherwise the content's own title.
        if (informationBaseEntity != null && 
                informationBaseEntity.list != null &&
                informationBaseEntity.list.title != null &&
                !informationBaseEntity.list.title.isEmpty()) {
            getTitleBar().setTitle(informationBaseEntity.list.title);
        }
        else if (isSourceDigest) {
            PortalContentsInfoWorker widgetTitleWorker = new PortalContentsInfoWorker();
            getTitleBar().setTitle(widgetTitleWorker.getWidgetTitleById(contentId));
        }
        else {
        	PortalContentsInfoWorker contentsInfoWorker = new PortalContentsInfoWorker();
			getTitleBar().setTitle(contentsInfoWorker.getTitleById(contentId));
        }
        
		// Rows are read by the same content id used for the title lookup.
		informationList = worker.getByContentId(contentId);

		// The base entity passed here is the one used for the title, so it can still be null at
		// this point.
		InformationListAdapter adapter = new InformationListAdapter(
				getContext(), R.layout.row_information, informationList, informationBaseEntity, true);

		//listView処理
		ListView listView = (ListView) view.findViewById(R.id.information_listview);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {

				PortalInformationPageInfo pi = new PortalInformationPageInfo(
						PortalInformationPageInfo.PortalInformationPageType.Detail);
				pi.contentId = contentId;
				// The position indexes informationList directly, which matches the rows because
				// the adapter was built from this same list.
				pi.informationId = informationList
						.get(position).information_id;
				pi.isSourceDigest = isSourceDigest;
				portalPageChange(pi);
			}
		});
        listView.setChoiceMode( ListView.CHOICE_MODE_SINGLE );
		listView.setAdapter(adapter);
	}

	/**
	 * Fixed module identifier returned to the base class.
	 */
	@Override
	protected int getModuleId() {
		return 8;
	}
}
