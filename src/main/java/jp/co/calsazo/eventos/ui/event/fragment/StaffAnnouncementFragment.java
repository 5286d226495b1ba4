/*
 * Lists the staff announcements of one content item and opens an announcement's own page when its
 * row is tapped. onCreateView lets the base class build its layout, adds the announcement layout
 * into contentsArea, colours it and calls initView. initView reads the model for contentId through
 * StaffAnnouncementWorker, sets the title, tints the list divider and binds models.contents to the
 * list. A tap turns the row into a StaffAnnouncementPageInfo and hands it to pageChange.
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

import jp.co.calsazo.eventos.R;
import jp.co.calsazo.eventos.db.event.worker.StaffAnnouncementWorker;
import jp.co.calsazo.eventos.model.event.StaffAnnouncementModel;
import jp.co.calsazo.eventos.page.event.PageInfo;
import jp.co.calsazo.eventos.page.event.StaffAnnouncementPageInfo;
import jp.co.calsazo.eventos.ui.base.fragment.ContentsBaseFragment;
import jp.co.calsazo.eventos.ui.event.adapter.list.StaffAnnouncementListAdapter;

public class StaffAnnouncementFragment extends ContentsBaseFragment {
    private static String TAG = "StaffAnnouncementFragment";
    private StaffAnnouncementModel models;
    /**
     * Kept as a field so the click listener can map a tapped position back to its announcement
     * row.
     */
    StaffAnnouncementListAdapter adapter;

    public static StaffAnnouncementFragment newInstance(int content_id) {
        StaffAnnouncementFragment fragment = new StaffAnnouncementFragment();
        Bundle args = new Bundle();
        args.putInt("content_id", content_id);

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
        View root = super.onCreateView(inflater, container, savedInstanceState);

        // Inflated without a parent and then added to contentsArea, which the base onCreateView on
        // the line above must already have set up.
        View view = inflater.inflate(R.layout.content_staff_announcement, null);
        contentsArea.addView(view);

        view.setBackgroundColor(getThemeColor().background.base);

        initView(root);

        return root;
    }

    @Override
    protected int getModuleId() {
        return 12;
    }

    protected void initView(View root) {

        StaffAnnouncementWorker worker = new StaffAnnouncementWorker();

        models = worker.getByContentId(contentId);

        attachEventContentInfoTitle(contentId);

        ListView listView = root.findViewById(R.id.content_staff_announcement_list);

        // SRC_ATOP keeps the divider drawable's shape and alpha while painting it in the theme's
        // sub colour.
        listView.getDivider().setColorFilter(getThemeColor().main.subColor, PorterDuff.Mode.SRC_ATOP);

        adapter = new StaffAnnouncementListAdapter(getActivity(), models.contents, getThemeColor());
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                StaffAnnouncementModel.Contents content = adapter.getItem(position);

                PageInfo pageInfo = new StaffAnnouncementPageInfo(contentId, content.staff_announcement_id);
                // The detail page gets the same isSourceDigest flag as this list.
                pageInfo.isSourceDigest = isSourceDigest;

                pageChange(pageInfo);

            }

        });
        listView.setAdapter(adapter);

    }
}
