/*
 * Shows one day's time-schedule entries in a list inside a host page. newInstance packs the
 * schedule ids into a string with StringUtil, and onCreate unpacks them with the matching method.
 * onCreateView loads the entries with ScheduleWorker, then builds an adapter whose listener opens
 * an entry's detail page or posts a favorite update. The list's scroll state is saved in onPause
 * and restored in onResume.
 */
package jp.co.calsazo.eventos.ui.event.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.annotation.Nullable;

import java.util.List;

import jp.co.calsazo.eventos.R;
import jp.co.calsazo.eventos.common.handler.UpdateFavoriteHandler;
import jp.co.calsazo.eventos.common.module.Module;
import jp.co.calsazo.eventos.common.util.StringUtil;
import jp.co.calsazo.eventos.db.event.worker.ScheduleWorker;
import jp.co.calsazo.eventos.model.event.ScheduleDetailModel;
import jp.co.calsazo.eventos.page.event.SchedulePageInfo;
import jp.co.calsazo.eventos.ui.base.fragment.BaseFragment;
import jp.co.calsazo.eventos.ui.event.adapter.list.ScheduleListListAdapter;

/**
 * タイムスケジュールリスト in デイ
 */
public class ScheduleListDayFragment extends BaseFragment
{
    public static final String ARGS_KEY_CONTENT_ID = "ARGS_KEY_CONTENT_ID";
    public static final String ARGS_KEY_SCHEDULE_IDS = "ARGS_KEY_SCHEDULE_IDS";

    private int contentId;
    private int[] scheduleIds;

    /**
     * Saved ListView state holding the scroll position, null until the first onPause.
     */
    private Parcelable liststate;

    private ListView list;

    private ScheduleListListAdapter adapter;

    private List<ScheduleDetailModel> details;

    public static ScheduleListDayFragment newInstance(int contentId, int[] scheduleIds)
    {
        ScheduleListDayFragment fragment = new ScheduleListDayFragment();

        Bundle args = new Bundle();
        args.putInt(ARGS_KEY_CONTENT_ID, contentId);
        // The int array is stored as a string; StringToIntArray in onCreate must read back the
        // same format.
        args.putString(ARGS_KEY_SCHEDULE_IDS, StringUtil.intArrayToString(scheduleIds));
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        // getArguments() is dereferenced without a check, so this fragment expects to be created
        // through newInstance.
        contentId = args.getInt(ARGS_KEY_CONTENT_ID);
        scheduleIds = StringUtil.StringToIntArray(args.getString(ARGS_KEY_SCHEDULE_IDS));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.content_schedule_list_day, null);


        view.setBackgroundColor(getThemeColor().background.base);

        list = (ListView) view.findViewById(R.id.schedule_list_day_list);

        // loadData must fill details before updateView passes them to the adapter.
        loadData();
        updateView();

        return view;
    }

    /**
     * Public, so a caller can call loadData and then this to refresh; each call builds a new
     * adapter, which resets the list.
     */
    public void updateView()
    {
        ScheduleListListAdapter.ScheduleListClickListener clickListener = new ScheduleListListAdapter.ScheduleListClickListener() {
            @Override
            public void OnClickDetail(ScheduleDetailModel model) {
                SchedulePageInfo pageInfo = new SchedulePageInfo(model);
                pageChange(pageInfo);
            }

            @Override
            public void OnClickFavorite(ScheduleDetailModel model, boolean isFavorite) {
                // isFavorite comes from the adapter; the database update is posted so it runs
                // after the click handler returns.
                new Handler().post(new UpdateFavoriteHandler(Module.MODULE_ID_SCHEDULE, contentId, model.scheduleId, model.title, isFavorite));
            }
        };
        adapter = new ScheduleListListAdapter(getActivity(), details, getThemeColor(), clickListener);
        list.setAdapter(adapter);
    }

    public void loadData()
    {
        ScheduleWorker worker = new ScheduleWorker();
        details = worker.getContentsByScheduleIds(contentId, scheduleIds);
    }

    @Override
    public void onPause() {
        super.onPause();
        // save position
        liststate = list.onSaveInstanceState();
    }

    @Override
    public void onResume() {
        super.onResume();
        // restore position
        if(liststate != null) {
            // Skipped on the first resume, when no state has been saved yet.
            list.onRestoreInstanceState(liststate);
        }
    }
}
