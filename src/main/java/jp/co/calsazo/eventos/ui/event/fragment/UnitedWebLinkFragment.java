/*
 * Lists the links of an external-site-link content and opens the tapped one. onCreate makes the
 * root title bar visible, and onCreateView adds the list layout into contentsArea. initView then
 * sets the title, loads the link list through UnitedWebLinkWorker and binds it to the ListView. A
 * tap either opens the URL through the hosting BaseActivity or moves to an in-app page built from
 * the link's content_id and united_web_link_id.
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
import jp.co.calsazo.eventos.db.base.entity.UnitedWebLinkBaseEntity;
import jp.co.calsazo.eventos.db.base.entity.UnitedWebLinkEntity;
import jp.co.calsazo.eventos.db.event.worker.ContentsInfoWorker;
import jp.co.calsazo.eventos.db.event.worker.UnitedWebLinkWorker;
import jp.co.calsazo.eventos.page.event.UnitedWebLinkPageInfo;
import jp.co.calsazo.eventos.ui.base.activity.BaseActivity;
import jp.co.calsazo.eventos.ui.base.adapter.list.UnitedWebLinkListAdapter;
import jp.co.calsazo.eventos.ui.base.fragment.BaseFragment;
import jp.co.calsazo.eventos.ui.base.fragment.ContentsBaseFragment;

public class UnitedWebLinkFragment extends ContentsBaseFragment {

    private static final String TAG = "UnitedWebLinkFragment";

    public static UnitedWebLinkFragment newInstance(int content_id) {
        UnitedWebLinkFragment fragment = new UnitedWebLinkFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("content_id", content_id);
        fragment.setArguments(bundle);
        return fragment;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        //roottitlebar 設定
        setDisableRootTitlebar(BaseFragment.VisibleRootTitleMode.VISIBLE);
    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.content_united_web_link, null);
        contentsArea.addView(view);
        initView(root);
        return root;
    }

    @Override
    protected int getModuleId() {
        return 39;
    }

    protected void initView(View root) {
        // The background colour is set on contentsArea itself here, not on the inflated child
        // view.
        contentsArea.setBackgroundColor(getThemeColor().background.base);

        UnitedWebLinkWorker worker = new UnitedWebLinkWorker();
        UnitedWebLinkBaseEntity base = worker.getBaseByContentId(contentId);

        // A non-empty list_title from the base settings wins. Otherwise the title comes from
        // ContentsInfoWorker, which gives the widget title when isSourceDigest is set and the
        // normal content title when it is not.
        if (base != null && base.list != null && base.list.list_title != null && !base.list.list_title.isEmpty()) {
            getTitleBar().setTitle(base.list.list_title);
        } else {
            if (isSourceDigest) {
                ContentsInfoWorker contentsInfoWorker = new ContentsInfoWorker();
                String title = contentsInfoWorker.getWidgetTitleById(contentId);
                getTitleBar().setTitle(title);
            } else {
                ContentsInfoWorker contentsInfoWorker = new ContentsInfoWorker();
                String title = contentsInfoWorker.getTitleById(contentId);
                getTitleBar().setTitle(title);
            }
        }

        // Declared final so the anonymous click listener below can read it.
        final List<UnitedWebLinkEntity> unitedWebLinkList = worker.getByContentId(contentId);

        UnitedWebLinkListAdapter adapter
                = new UnitedWebLinkListAdapter(getContext(), R.layout.row_united_web_link, unitedWebLinkList, false, base);

        ListView lv = root.findViewById(R.id.united_web_link_listview);
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // The tapped position indexes the same list that was handed to the adapter, so row
                // and entity line up.
                UnitedWebLinkEntity entity = unitedWebLinkList.get(position);

                // External links go to BaseActivity.urlOpenAlsoWithDialog with the item's dialog
                // flag, URL and message; if the host activity is not a BaseActivity, the tap does
                // nothing.
                if (entity.items.external) {
                    if (getActivity() instanceof BaseActivity) {
                        ((BaseActivity) getActivity()).urlOpenAlsoWithDialog(entity.items.external_dialog_visible, entity.items.url, entity.items.external_dialog_message);
                    }
                } else {
                    // In-app links navigate by the two ids only; the URL is not passed along.
                    UnitedWebLinkPageInfo pageInfo = new UnitedWebLinkPageInfo(entity.content_id, entity.united_web_link_id);
                    pageChange(pageInfo);
                }
            }
        });


        // Single choice mode lets the list keep the tapped row marked as checked.
        lv.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        lv.setAdapter(adapter);

    }
}
