/*
 * Shows the event's RSS notices as a tappable list in the contents area, opening each item's link
 * as a URL page. The API is asked for fresh XML only when the EVPreference acquisition value
 * exceeds the report_rss_renew resource limit. Whatever is already stored for contentId is
 * displayed at once. processDisplay always rebuilds the list from ReportRssWorker rows, not from
 * the fetched string. The static rssModelList is shared by all instances and is read by the item
 * click handler.
 */
package jp.co.calsazo.eventos.ui.event.fragment;

import android.graphics.PorterDuff;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import jp.co.calsazo.eventos.R;
import jp.co.calsazo.eventos.api.event.ReportRssApi;
import jp.co.calsazo.eventos.common.ApplicationController;
import jp.co.calsazo.eventos.common.preference.EVPreference;
import jp.co.calsazo.eventos.db.event.entity.ReportRssEntity;
import jp.co.calsazo.eventos.db.event.worker.ReportRssWorker;
import jp.co.calsazo.eventos.model.event.RssModel;
import jp.co.calsazo.eventos.page.event.PageInfo;
import jp.co.calsazo.eventos.ui.base.fragment.ContentsBaseFragment;
import jp.co.calsazo.eventos.ui.event.adapter.list.RssListAdapter;

/**
 * お知らせRSS
 */
public class RssFragment extends ContentsBaseFragment
{
    private static final String TAG = RssFragment.class.getSimpleName();

    /**
     * These two static fields are not read or written anywhere in this class.
     */
    private static byte[] body = new byte[0];
    private static Map<String,String> header = new HashMap<>();
    /**
     * Static, so it is shared across every RssFragment; it is replaced on each processDisplay and
     * indexed by click position.
     */
    private static List<RssModel> rssModelList = new ArrayList<>();

    /**
     * インスタンス生成
     */
    public static RssFragment newInstance(int contentId) {
        RssFragment fragment = new RssFragment();

        Bundle args = new Bundle();
        args.putInt("content_id", contentId);
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View layout = super.onCreateView(inflater, container, savedInstanceState);

        // Inflated without a parent and added to the base class's contentsArea, so initView must
        // run after this add.
        View content = inflater.inflate(R.layout.content_report_rss, null);
        contentsArea.addView(content);

        initView(layout);

        return layout;
    }

    protected void initView(View view) {
        contentsArea.setBackgroundColor(getThemeColor().background.base);

        attachEventContentInfoTitle(contentId);

        //RSSデータ取得
        getRssXml(view);
    }

    @Override
    protected int getModuleId() {
        // RSSモジュール
        return 20;
    }

    private void getRssXml(final View rssView)
    {
        // Example: with a limit of 60 and an EVPreference value of 90, 90 > 60 holds and the API
        // is called; with 60 it is not.
        final long rssLimit = ApplicationController.getInstance().getIntegerResource(R.integer.report_rss_renew);
        final long rssAcquisitionTime = EVPreference.diffReportRssAcquisitionTime(getContext());
        ReportRssWorker rssWorker = new ReportRssWorker();
        final ReportRssEntity reportRssEntity = rssWorker.getEntityById(contentId);
        if(rssAcquisitionTime > rssLimit)
        {
            new ReportRssApi(contentId, new ReportRssApi.ReportRssApiListener() {
                @Override
                public void onSuccess(String xml) {
                    // The refresh is shown only when a stored row exists and its xml differs from
                    // the fetched string; nothing here saves the new xml.
                    if(reportRssEntity != null)
                    {
                        if(reportRssEntity.xml == null || !reportRssEntity.xml.equals(xml))
                        {
                            processDisplay(rssView);
                        }
                    }
                }
                @Override
                public void onFailed() {

                }
            }).send();
        }
         // This check does not depend on the API outcome, so when both it and onSuccess fire,
         // processDisplay runs twice and the adapter is replaced.
         if(reportRssEntity != null && reportRssEntity.xml != null)
        {
            processDisplay(rssView);
        }
    }

    private void processDisplay(View view)
    {
        ReportRssWorker rssWorker = new ReportRssWorker();
        rssModelList = rssWorker.getById(contentId);
        // リストアダプター生成
        RssListAdapter adapter = new RssListAdapter(getContext(), R.layout.row_report_rss, rssModelList);
        ListView listView = view.findViewById(R.id.rss_listview);
        // Tints the divider drawable with the theme's subColor, drawing the colour only over the
        // divider's opaque pixels.
        listView.getDivider().setColorFilter(getThemeColor().main.subColor, android.graphics.PorterDuff.Mode.SRC_ATOP);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position indexes the same static list that was given to the adapter, so the two
                // stay in step.
                PageInfo pageInfo = PageInfo.getUrlInstance(true, rssModelList.get(position).link);
                pageChange(pageInfo);
            }
        });
        listView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        listView.setAdapter(adapter);
    }
}
