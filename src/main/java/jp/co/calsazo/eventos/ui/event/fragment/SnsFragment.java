/*
 * Shows one content's social links as tabs in a pager. newInstance stores the content id and,
 * optionally, a page info that names the tab to open. onCreateView adds the tab layout to the base
 * content area and a share button to the title bar. It then builds tab_items from the database
 * before initView wires the pager and tabs; initView reads tab_items, so this order is required.
 * The share button opens the selected tab's URL externally.
 */
package jp.co.calsazo.eventos.ui.event.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.List;

import jp.co.calsazo.eventos.R;
import jp.co.calsazo.eventos.db.event.worker.SnsWorker;
import jp.co.calsazo.eventos.model.event.SnsModel;
import jp.co.calsazo.eventos.page.event.SnsPageInfo;
import jp.co.calsazo.eventos.ui.base.activity.BaseActivity;
import jp.co.calsazo.eventos.ui.base.fragment.ContentsBaseFragment;
import jp.co.calsazo.eventos.ui.event.adapter.pager.SnsPagerAdapter;

public class SnsFragment extends ContentsBaseFragment {

    private static String TAG = "SnsFragment";
    private int contentId;
    private SnsModel snsModel;
    private SnsPagerAdapter adapter;
    private TabLayout tabLayout;
    private ViewPager viewPager;
    private View contentView;
    /**
     * Holds only the visible SNS entries, in the order twitter, facebook, Instagram. Index i
     * matches tab position i because the pager adapter is built from this same list.
     */
    private List<SnsModel.TabItem> tab_items;
    public static final String ARGS_KEY_SNS_PAGEINFO = "sns_page_info";
    /**
     * Stays null when the factory without page info is used; in that case no tab is preselected.
     */
    private SnsPageInfo snsPageInfo = null;

    public static SnsFragment newInstance(int contentId, SnsPageInfo snsPageInfo) {
        SnsFragment fragment = new SnsFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("content_id", contentId);
        bundle.putSerializable(ARGS_KEY_SNS_PAGEINFO, snsPageInfo);
        fragment.setArguments(bundle);
        return fragment;
    }

    public static SnsFragment newInstance(int contentId) {
        SnsFragment fragment = new SnsFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("content_id", contentId);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle args = getArguments();
        // Expects the arguments set by one of the newInstance factories; the page info key is
        // optional.
        contentId = args.getInt("content_id");
        if (args.getSerializable(ARGS_KEY_SNS_PAGEINFO) != null) {
            snsPageInfo = (SnsPageInfo) args.getSerializable(ARGS_KEY_SNS_PAGEINFO);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = super.onCreateView(inflater, container, savedInstanceState);

        contentView = inflater.inflate(R.layout.content_sns_tab, null);
        contentView.setBackgroundColor(this.getThemeColor().background.base);
        contentsArea.addView(contentView);

        View shareView = inflater.inflate(R.layout.view_title_bar_outside_link, null);
        ImageButton shareButton = (ImageButton) shareView.findViewById(R.id.share_icon);
        shareButton.setColorFilter(this.getThemeColor().header.text);

        shareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The selected tab position indexes tab_items. When no tab is selected the
                // position is -1, the lookup throws, and the catch leaves the tap with no effect.
                try {
                    ((BaseActivity)getActivity()).openUrlExternal(tab_items.get(tabLayout.getSelectedTabPosition()).url);
                } catch (Exception e) {

                }
            }
        });

        this.getTitleBar().addRightItem(shareView);

        // setupTabItem must run before initView, which passes tab_items to the adapter and
        // iterates it.
        setupTabItem();
        initView(v);
        return v;
    }

    @Override
    protected int getModuleId() {
        return 16;
    }

    protected void initView(View contentsView) {

        attachEventContentInfoTitle(contentId);

        tabLayout = (TabLayout) contentsView.findViewById(R.id.sns_tab);
        tabLayout.setTabMode(TabLayout.MODE_FIXED);
        tabLayout.removeAllTabs();

        viewPager = (ViewPager) contentsView.findViewById(R.id.view_pager);
        // The adapter receives the tab list, the content view and the tab layout, so the pages are
        // derived from tab_items.
        adapter = new SnsPagerAdapter(getChildFragmentManager(), contentId, tab_items, contentView, tabLayout, adsDisplay);
        viewPager.setAdapter(adapter);
        // The tabs are generated from the pager adapter; the false argument turns off auto-refresh
        // from adapter changes.
        tabLayout.setupWithViewPager(viewPager, false);
        // With zero or one SNS entry the tab strip is hidden, and the pager shows the single page,
        // if any, directly.
        if (tab_items.size() <= 1) {
            tabLayout.setVisibility(View.GONE);
        }
        for (int i = 0; i < tabLayout.getTabCount(); i++) {
            // Tab views are reached through the TabLayout's first child, the strip that holds one
            // view per tab.
            View tab = ((ViewGroup) tabLayout.getChildAt(0)).getChildAt(i);
            switch (tab_items.get(i).title) {
                case "twitter":
                    tab.setBackgroundResource(R.drawable.tab_twitter_rounded_corner);
                    setSelectTab(tabLayout.getTabAt(i), SnsPageInfo.SnsType.Twitter);
                    break;
                case "facebook":
                    tab.setBackgroundResource(R.drawable.tab_facebook_rounded_corner);
                    setSelectTab(tabLayout.getTabAt(i), SnsPageInfo.SnsType.Facebook);
                    break;
                case "Instagram":
                    tab.setBackgroundResource(R.drawable.tab_insta_rounded_corner);
                    setSelectTab(tabLayout.getTabAt(i), SnsPageInfo.SnsType.Instagram);
                    break;
                default:
                    break;
            }
            ViewGroup.MarginLayoutParams param = (ViewGroup.MarginLayoutParams) tab.getLayoutParams();
            // Adds a 50-pixel right margin, a raw pixel value that is not scaled for screen
            // density.
            param.setMargins(0, 0, 50, 0);
            tab.requestLayout();
        }
    }

    /**
     * Selects the given tab only when the requested SNS type matches. initView calls this once per
     * styled tab.
     */
    protected void setSelectTab(TabLayout.Tab tab, SnsPageInfo.SnsType snsType) {
        if (snsPageInfo == null) return;
        if (snsPageInfo.type == snsType) tab.select();
    }

    private void setupTabItem() {
        SnsWorker worker = new SnsWorker();
        snsModel = worker.getByContentId(contentId);
        // tab_items is always replaced with a new list, so it is never null, even when the content
        // has no SNS data.
        tab_items = new ArrayList<SnsModel.TabItem>();

        if (snsModel.contents.size() == 0) return;

        // Only the first content entry's items are used to build the tabs.
        SnsModel.Item item = snsModel.contents.get(0).items;

        if (item.twitter_is_visibled) {
            // TabItem is an inner class, so it needs an enclosing SnsModel instance to be
            // constructed.
            SnsModel.TabItem tab_item = new SnsModel().new TabItem();
            tab_item.title = "twitter";
            tab_item.url = item.twitter_url;
            tab_items.add(tab_item);
        }

        if (item.facebook_is_visibled) {
            SnsModel.TabItem tab_item = new SnsModel().new TabItem();
            tab_item.title = "facebook";
            tab_item.url = item.facebook_url;
            tab_items.add(tab_item);
        }

        if (item.instagram_is_visibled) {
            SnsModel.TabItem tab_item = new SnsModel().new TabItem();
            tab_item.title = "Instagram";
            tab_item.url = item.instagram_url;
            tab_items.add(tab_item);
        }
    }
}
