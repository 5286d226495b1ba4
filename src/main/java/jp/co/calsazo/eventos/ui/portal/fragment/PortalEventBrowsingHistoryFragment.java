/*
 * Shows the user's portal event browsing history as a single-choice list. Events come from
 * PortalEventWorker, and the list settings come from PortalEventBrowsingHistoryWorker for the
 * content id. Both are passed to PortalEventBrowsingHistoryListAdapter when the view is built.
 * Tapping a row moves to that event by id. The adapter is refreshed once a portal-event renewal
 * finishes, and again on every resume.
 */
package jp.co.calsazo.eventos.ui.portal.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;

import androidx.annotation.Nullable;

import java.util.List;

import jp.co.calsazo.eventos.R;
import jp.co.calsazo.eventos.common.renew.RenewPortalEvents;
import jp.co.calsazo.eventos.db.portal.entity.PortalEventBrowsingHistoryListEntity;
import jp.co.calsazo.eventos.db.portal.entity.PortalEventEntity;
import jp.co.calsazo.eventos.db.portal.worker.PortalEventBrowsingHistoryWorker;
import jp.co.calsazo.eventos.db.portal.worker.PortalEventWorker;
import jp.co.calsazo.eventos.ui.base.fragment.BaseFragment;
import jp.co.calsazo.eventos.ui.base.fragment.ContentsBaseFragment;
import jp.co.calsazo.eventos.ui.portal.adapter.list.PortalEventBrowsingHistoryListAdapter;

public class PortalEventBrowsingHistoryFragment extends ContentsBaseFragment {

    private static final String TAG = "PortalEventBrowsingHistoryFragment";

    private PortalEventBrowsingHistoryListAdapter adapter;


    //------------------------------------------------------------------------------------------------
    // newInstance
    //------------------------------------------------------------------------------------------------

    public static PortalEventBrowsingHistoryFragment newInstance(int contentId) {

        PortalEventBrowsingHistoryFragment fragment = new PortalEventBrowsingHistoryFragment();
        Bundle bundle = new Bundle();
        // The content id goes into the arguments bundle under "content_id", so it is kept when
        // Android re-creates the fragment.
        bundle.putInt("content_id", contentId);
        fragment.setArguments(bundle);
        return fragment;
    }


    //------------------------------------------------------------------------------------------------
    // life cycle
    //------------------------------------------------------------------------------------------------

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getArguments();


        setDisableRootTitlebar(BaseFragment.VisibleRootTitleMode.VISIBLE);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        final View rootView = super.onCreateView(inflater, container, savedInstanceState);

        // The layout is inflated with a null parent and then added to the inherited contentsArea
        // container. The local name shadows that field, which is why the next line uses
        // this.contentsArea.
        final View contentsArea = inflater.inflate(R.layout.content_portal_event_list, null);
        this.contentsArea.addView(contentsArea);

        // This runs only after the content layout is attached, because initView looks up
        // portal_event_listview through the root view.
        initView(rootView);

        return rootView;
    }

    protected void initView(View view) {

        contentsArea.setBackgroundColor(getThemeColor().background.base);

        // Both lookups return their data directly, so they run on the calling thread while the
        // view is being created.
        final List<PortalEventEntity> eventList = new PortalEventWorker().getEventBrowsingHistory();
        final PortalEventBrowsingHistoryListEntity entity = new PortalEventBrowsingHistoryWorker().getListByContentId(this.contentId);

        adapter = new PortalEventBrowsingHistoryListAdapter(
                getContext(),
                R.layout.row_portal_event_list,
                eventList,
                entity
        );

        ListView listView = view.findViewById(R.id.portal_event_listview);

        listView.setChoiceMode(AbsListView.CHOICE_MODE_SINGLE);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Positions at or beyond the size of the list loaded here are ignored, so a tap on
                // a row the list does not contain cannot raise an IndexOutOfBoundsException.
                if (eventList.size() <= position) {
                    return;
                }

                PortalEventEntity event = eventList.get(position);
                moveEvent(event.id);
            }
        });

        RenewPortalEvents renewPortalEvents = new RenewPortalEvents();
        // The renewal completes after initView returns. The adapter is refreshed at that point so
        // the rows reflect the renewed data.
        renewPortalEvents.renew(new RenewPortalEvents.FinishListener() {

            @Override
            public void finish() {
                adapter.refresh();
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // adapter is assigned in initView, which is called from onCreateView. The check skips the
        // refresh if no view was built.
        if(adapter != null) {
            adapter.refresh();
        }
    }

    @Override
    protected int getModuleId() {
        return 18;
    }
}
