/*
 * Lists the pickup events of one portal content and refreshes them after a renewal. initView sets
 * the title with the same fallback as the other portal list screens and first fills the adapter
 * from events already stored. It then starts RenewPortalEvents. When that finishes, the pickup
 * events are read again and swapped into the same adapter. The list therefore shows stored data at
 * once and renewed data afterwards.
 */
package jp.co.calsazo.eventos.ui.portal.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.annotation.Nullable;

import java.util.List;

import jp.co.calsazo.eventos.R;
import jp.co.calsazo.eventos.common.renew.RenewPortalEvents;
import jp.co.calsazo.eventos.db.portal.entity.PortalEventEntity;
import jp.co.calsazo.eventos.db.portal.entity.PortalPickupBaseEntity;
import jp.co.calsazo.eventos.db.portal.worker.PortalContentsInfoWorker;
import jp.co.calsazo.eventos.db.portal.worker.PortalEventWorker;
import jp.co.calsazo.eventos.db.portal.worker.PortalPickupWorker;
import jp.co.calsazo.eventos.ui.base.fragment.BaseFragment;
import jp.co.calsazo.eventos.ui.base.fragment.ContentsBaseFragment;
import jp.co.calsazo.eventos.ui.portal.adapter.list.PortalPickupListAdapter;

public class PortalPickupFragment extends ContentsBaseFragment {

	private static final String TAG = "PortalPickupFragment";

	public static PortalPickupFragment newInstance(int contentId) {
		PortalPickupFragment fragment = new PortalPickupFragment();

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
		View contentsView = inflater.inflate(R.layout.content_portal_event_list, null);
		contentsArea.addView(contentsView);
		initView(view);
		return view;
	}

	protected void initView(View view) {

		// 基本コンテンツ背景色
		contentsArea.setBackgroundColor(getThemeColor().background.base);

        final PortalPickupWorker worker = new PortalPickupWorker();
        // The base entity may be null; it is still passed to the adapter below.
        PortalPickupBaseEntity pickupBaseEntity = worker.getListByContentId(contentId);
        // Title order: a non-empty list title, then the widget title in digest mode, then the
        // content title.
        if (pickupBaseEntity != null && 
                pickupBaseEntity.list != null &&
                pickupBaseEntity.list.title != null &&
                !pickupBaseEntity.list.title.isEmpty()) {
            getTitleBar().setTitle(pickupBaseEntity.list.title);
        }
        else if (isSourceDigest) {
            PortalContentsInfoWorker widgetTitleWorker = new PortalContentsInfoWorker();
            getTitleBar().setTitle(widgetTitleWorker.getWidgetTitleById(contentId));
        }
        else {
			PortalContentsInfoWorker contentsInfoWorker = new PortalContentsInfoWorker();
			getTitleBar().setTitle(contentsInfoWorker.getTitleById(contentId));
        }

		final PortalEventWorker eventWorker = new PortalEventWorker();
		// Initial rows come from the events already stored, before any renewal has run.
		List<PortalEventEntity> eventList = eventWorker.getPickUpEvents(contentId);

		final PortalPickupListAdapter adapter = new PortalPickupListAdapter(getContext(), R.layout.row_portal_event_list, eventList, pickupBaseEntity);

		// listViewの処理
		ListView listView = (ListView) view.findViewById(R.id.portal_event_listview);
		listView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
		listView.setAdapter(adapter);

		//イベント情報の取得・リスト更新
		RenewPortalEvents renewPortalEvents = new RenewPortalEvents();
		// The finish callback gets no data; it queries the worker again by content id, so the
		// updated rows are whatever the worker returns after renewal.
		renewPortalEvents.renew(new RenewPortalEvents.FinishListener() {
			@Override
			public void finish() {
				final PortalEventWorker eventWorker = new PortalEventWorker();
				List<PortalEventEntity> eventList = eventWorker.getPickUpEvents(contentId);
				// Replaces the adapter's items and notifies it so that the list redraws with the
				// re-read events.
				adapter.setItems(eventList);
				adapter.notifyDataSetChanged();
			}
		});
	}

	@Override
	protected int getModuleId() {
		// Fixed module identifier returned to the base class.
		return 11;
	}
}
