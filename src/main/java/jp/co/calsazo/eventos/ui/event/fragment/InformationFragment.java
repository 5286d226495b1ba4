/*
 * Shows the information entries for one content id as a list and opens a detail page when a row is
 * tapped. initView loads the base record and the rows through InformationWorker and builds the
 * adapter from both. It uses the inherited contentId and isSourceDigest fields. The title comes
 * from the base list title when one is set. Otherwise ContentsInfoWorker supplies either the
 * widget title or the normal title, depending on isSourceDigest. A row tap packs contentId, the
 * row's information_id and isSourceDigest into a Detail InformationPageInfo and hands it to
 * pageChange.
 */
package jp.co.calsazo.eventos.ui.event.fragment;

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
import jp.co.calsazo.eventos.db.event.worker.ContentsInfoWorker;
import jp.co.calsazo.eventos.db.event.worker.InformationWorker;
import jp.co.calsazo.eventos.page.event.InformationPageInfo;
import jp.co.calsazo.eventos.ui.base.adapter.list.InformationListAdapter;
import jp.co.calsazo.eventos.ui.base.fragment.BaseFragment;
import jp.co.calsazo.eventos.ui.base.fragment.ContentsBaseFragment;

public class InformationFragment extends ContentsBaseFragment {
    private final static String TAG = InformationFragment.class.getSimpleName();

    /**
     * Stores the content id in the argument bundle under the key "content_id", the same key the
     * sibling fragments in this package use.
     */
    public static InformationFragment newInstance(int contendId) {
        InformationFragment fragment = new InformationFragment();
        Bundle args = new Bundle();
        args.putInt("content_id", contendId);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Filled in initView and also given to the adapter. The click handler indexes into this same
     * list by position, so rows and list entries must stay in the same order.
     */
    List<InformationEntity> informationList;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Asks the base fragment to keep the root title bar in the VISIBLE mode for this screen.
        this.setDisableRootTitlebar(BaseFragment.VisibleRootTitleMode.VISIBLE);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The base class builds the shell that provides contentsArea, so this call must come
        // before the content layout is added to it.
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        View contentView = inflater.inflate(R.layout.content_information, null);
        this.contentsArea.addView(contentView);
        // Runs after the content view is attached, because initView looks up information_listview
        // through rootView and that view lives inside the added layout.
        initView(rootView);
        return rootView;
    }

    @Override
    protected int getModuleId() {
        // Module id reported to the base class for this screen.
        return 38;
    }

    protected void initView(View rootView) {
        this.contentsArea.setBackgroundColor(getThemeColor().background.base);

        InformationWorker w = new InformationWorker();
        // The base record may be null, and the title check below guards against that before
        // reading base.list.title.
        InformationBaseEntity base = w.getBaseByContentId(contentId);
        // 画面タイトルの指定
        if(base != null && base.list != null && base.list.title != null
                && !base.list.title.isEmpty()) {
            getTitleBar().setTitle(base.list.title);
        } else {
            if (isSourceDigest) {
                getTitleBar().setTitle(new ContentsInfoWorker().getWidgetTitleById(this.contentId));
            }else{
                getTitleBar().setTitle(new ContentsInfoWorker().getTitleById(this.contentId));
            }
        }

        informationList = w.getByContentId(contentId);

        // The adapter receives the base record as well as the rows, so it can use base data when
        // drawing each row.
        final InformationListAdapter adapter = new InformationListAdapter(getContext(), R.layout.row_information, informationList, base, false);

        ListView listView = (ListView) rootView.findViewById(R.id.information_listview);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                InformationPageInfo info = new InformationPageInfo(InformationPageInfo.InformationPageType.Detail);
                info.contentId = contentId;
                // The position maps straight into informationList. For example, tapping the third
                // row (position 2) opens informationList.get(2).information_id.
                info.informationId = informationList.get(position).information_id;
                info.isSourceDigest = isSourceDigest;
                pageChange(info);
            }
        });

        // Single-choice mode lets the list keep one row in the checked state.
        listView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        listView.setAdapter(adapter);
    }
}
