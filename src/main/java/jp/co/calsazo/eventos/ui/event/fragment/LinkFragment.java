/*
 * Loads the link model for the content id, puts its title in the title bar and lists its contents
 * through LinkListAdapter. On a row tap, the item's inside_link and uri are turned into a PageInfo
 * by PageInfo.getUrlInstance. When that returns null, a PageInfo(-1) is used instead, and the
 * result goes to pageChange.
 */
package jp.co.calsazo.eventos.ui.event.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import androidx.annotation.Nullable;

import jp.co.calsazo.eventos.R;
import jp.co.calsazo.eventos.db.event.worker.LinkWorker;
import jp.co.calsazo.eventos.model.LinkModel;
import jp.co.calsazo.eventos.page.event.PageInfo;
import jp.co.calsazo.eventos.ui.base.fragment.ContentsBaseFragment;
import jp.co.calsazo.eventos.ui.event.adapter.list.LinkListAdapter;

public class LinkFragment extends ContentsBaseFragment {
    private static String TAG = LinkFragment.class.getSimpleName();
    private LinkModel model;
    private LinkListAdapter adapter;
    private ListView listView;

    public static LinkFragment newInstance(int contendId) {
        LinkFragment fragment = new LinkFragment();
        Bundle args = new Bundle();
        args.putInt("content_id", contendId);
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
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        View contentView = inflater.inflate(R.layout.content_link, null);
        // The theme background is applied to the inflated content view itself, before it is added
        // to contentsArea.
        contentView.setBackgroundColor(getThemeColor().background.base);
        this.contentsArea.addView(contentView);
        initView(rootView);
        return rootView;
    }

    @Override
    protected int getModuleId() {
        // Module id reported to the base class for this screen.
        return 14;
    }

    protected void initView(View rootView) {
        // データロード
        LinkWorker w = new LinkWorker();
        // The model is read without a null check at the title and adapter lines, so the worker is
        // expected to return a model for this content id.
        this.model = w.getLinkById(this.contentId);

        // タイトル設定
        this.getTitleBar().setTitle(model.title);

        adapter = new LinkListAdapter(getActivity(), getThemeColor(), this.model.contents);

        listView = (ListView) rootView.findViewById(R.id.listView);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The item is taken from the adapter, so the tapped position always matches the
                // adapter's own order of model.contents.
                LinkModel.Contents content = adapter.getItem(position);
                PageInfo info = PageInfo.getUrlInstance(content.items.inside_link, content.items.uri);
                if( info == null ) {
                    // When no page can be built from the link fields, pageChange still receives a
                    // PageInfo, created with -1.
                    info = new PageInfo(-1);
                }

                pageChange(info);
            }
        });

        listView.setAdapter(this.adapter);
    }
}
