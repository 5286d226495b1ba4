/*
 * Shows one page per division in a ViewPager, with a tab strip above it when there is more than
 * one division. onCreateView runs initView, loadDivisionData, loadData and setupView in that
 * order. initView finds the views and empties additonalArea for subclass content, and
 * loadDivisionData is where a subclass fills divisions. setupView sets the title, styles the tabs
 * and builds the pager adapter that the subclass returns. On each selection the tab listener
 * recolours every tab, so only the selected one carries the highlighted shape.
 */
package jp.co.calsazo.eventos.ui.event.fragment;

import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.List;

import jp.co.calsazo.eventos.R;
import jp.co.calsazo.eventos.db.event.worker.ContentsInfoWorker;
import jp.co.calsazo.eventos.model.event.DivisionModel;
import jp.co.calsazo.eventos.model.event.SearchTagListPlaceModel;
import jp.co.calsazo.eventos.ui.base.fragment.ContentsBaseFragment;

public abstract class abstractDivisionTopFragment extends ContentsBaseFragment {


    /**
     * Id of the placeholder division used when a content has no divisions.
     */
    public static final int NOTHING_DIVISION_ID = -1;
    protected RelativeLayout divisionHeader;
    protected RelativeLayout additonalArea;
    protected TabLayout tabLayout;
    protected ViewPager viewPager;

    protected FragmentPagerAdapter adapter;

    protected List<DivisionModel> divisions;

    protected String contentTitle;


    protected SearchTagListPlaceModel.abstractBoothScheduleBaseModel baseModel;


    /**
     * Called once in setupView with the final divisions list, which by then holds at least one
     * entry.
     */
    abstract FragmentPagerAdapter getFragmentPagerAdapter(FragmentManager fragmentManager, int contentID, String contentTitle, List<DivisionModel> divisions);


    /**
     * Must fill divisions; leaving it null or empty is allowed, and setupView handles both cases.
     */
    abstract void loadDivisionData();

    protected static Bundle createArgs(int content_id) {
        Bundle bundle = new Bundle();
        bundle.putInt("content_id", content_id);
        return bundle;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle bundle = getArguments();
        // Arguments must be present, as built by createArgs; a missing content_id key reads as 0.
        this.contentId = bundle.getInt("content_id");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.content_division_top, null);
        contentsArea.addView(view);
        view.setBackgroundColor(getThemeColor().background.base);

        initView(root);
        loadDivisionData();
        loadData();
        setupView();

        return root;
    }

    protected void initView(View root) {
        this.tabLayout = root.findViewById(R.id.division_tab);
        divisionHeader = root.findViewById(R.id.division_header);
        this.viewPager = root.findViewById(R.id.view_pager);
        //追加コンテンツを表示
        additonalArea = root.findViewById(R.id.addtional_area);
        // Cleared so that each subclass inflates its extra views into an empty area.
        additonalArea.removeAllViews();
    }

    protected void loadData(){

    }

    protected void setupView() {
        if (isSourceDigest) {
            ContentsInfoWorker contentsInfoWorker = new ContentsInfoWorker();
            this.contentTitle = contentsInfoWorker.getWidgetTitleById(contentId);
        } else {
            ContentsInfoWorker contentsInfoWorker = new ContentsInfoWorker();
            this.contentTitle = contentsInfoWorker.getTitleById(contentId);
        }
        getTitleBar().setTitle(this.contentTitle);


        divisionHeader.setBackgroundColor(themeColor.header.base);

        // With zero or one division there is nothing to switch between, so both the tab strip and
        // the header are hidden; the pager still shows the single page.
        if (divisions == null || divisions.size() <= 1) {
            tabLayout.setVisibility(View.GONE);
            divisionHeader.setVisibility(View.GONE);
        }

        // Tabs scroll when there are more than two divisions and fill the width otherwise; for
        // example, three divisions give MODE_SCROLLABLE and two give MODE_FIXED.
        if (divisions != null && divisions.size() != 0) {
            //複数タブが必要

            tabLayout.setTabMode(divisions.size() > 2 ? TabLayout.MODE_SCROLLABLE : TabLayout.MODE_FIXED);
            tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);

            tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
                @Override
                public void onTabSelected(TabLayout.Tab tab) {
                    int index = tabLayout.getSelectedTabPosition();
                    // Relies on the tab layout's first child being the strip that holds one
                    // ViewGroup per tab, and on there being one tab for each division.
                    ViewGroup vg = (ViewGroup) tabLayout.getChildAt(0);
                    int tabsCount = divisions.size();
                    for (int j = 0; j < tabsCount; j++) {
                        ViewGroup vgTab = (ViewGroup) vg.getChildAt(j);
                        // The selected tab gets the selection shape tinted with the header text
                        // colour and shows its text in the header background colour. This inverts
                        // the colours of the other tabs, which have no background and use the
                        // header text colour.
                        if (j == index) {
                            Drawable drawable = getResources().getDrawable(R.drawable.division_tab_selected_shape);
                            drawable.setColorFilter(themeColor.header.text, PorterDuff.Mode.SRC_ATOP);
                            vgTab.setBackground(drawable);
                            setTabTextColor(vgTab, themeColor.header.base);
                        } else {
                            vgTab.setBackground(null);
                            setTabTextColorId(vgTab, themeColor.header.text);
                        }
                    }
                }

                @Override
                public void onTabUnselected(TabLayout.Tab tab) {

                }

                @Override
                public void onTabReselected(TabLayout.Tab tab) {

                }
            });
        } else {
            //部門を持たない場合、ダミーの部門を持たせる
            divisions = new ArrayList<>();
            // A single dummy division with an empty name gives the pager one page; the tabs were
            // already hidden above because the list was empty.
            divisions.add(new DivisionModel(NOTHING_DIVISION_ID, ""));
        }
        // Old tabs are removed before setupWithViewPager rebuilds them from the adapter's pages.
        tabLayout.removeAllTabs();
        adapter = getFragmentPagerAdapter(getChildFragmentManager(), contentId, contentTitle, divisions);
        viewPager.setAdapter(adapter);

        // With autoRefresh set to true, the tabs are rebuilt again whenever the adapter's data
        // changes.
        tabLayout.setupWithViewPager(viewPager, true);
    }

    /**
     * The argument is used directly as a colour value, exactly as in setTabTextColor.
     */
    protected void setTabTextColorId(ViewGroup vgTab, int colorId) {
        setTabTextColor(vgTab, colorId);
    }

    /**
     * Only direct TextView children of the tab view are recoloured; text nested deeper is left
     * unchanged.
     */
    protected void setTabTextColor(ViewGroup vgTab, int colorId) {
        int tabChildsCount = vgTab.getChildCount();
        for (int i = 0; i < tabChildsCount; i++) {
            View tabViewChild = vgTab.getChildAt(i);
            if (tabViewChild instanceof TextView) {
                ((TextView) tabViewChild).setTextColor(colorId);
            }
        }
    }
}
