/*
 * Tabbed map-link screen built on the hooks of abstractDivisionTopFragment. loadDivisionData loads
 * the map-link base record for the content and resolves its division_ids into DivisionModel
 * entries. getFragmentPagerAdapter supplies a MapLinkPagerAdapter over those divisions.
 */
package jp.co.calsazo.eventos.ui.event.fragment;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import java.util.List;

import jp.co.calsazo.eventos.db.event.worker.DivisionWorker;
import jp.co.calsazo.eventos.db.event.worker.MapLinkWorker;
import jp.co.calsazo.eventos.model.event.DivisionModel;
import jp.co.calsazo.eventos.model.event.MapLinkModel;
import jp.co.calsazo.eventos.ui.event.adapter.pager.MapLinkPagerAdapter;

public class MapLinkFragment extends abstractDivisionTopFragment {
    private static String TAG = MapLinkFragment.class.getSimpleName();

    public static MapLinkFragment newInstance(int contendId) {
        MapLinkFragment fragment = new MapLinkFragment();
        // The argument bundle comes from the parent class's createArgs helper, not from a
        // hand-built bundle as in the sibling fragments.
        fragment.setArguments(createArgs(contendId));
        return fragment;
    }

    private MapLinkPagerAdapter adapter;
    private TabLayout tabLayout;
    private ViewPager viewPager;
    private MapLinkModel model;

    @Override
    protected int getModuleId() {
        // Module id reported to the base class for this screen.
        return 36;
    }

    @Override
    protected void loadDivisionData() {
        // The model must be loaded first, because the division ids are read from model.base on the
        // next line.
        model = new MapLinkWorker().getBase(this.contentId);
        this.divisions = new DivisionWorker().getDivisionByIds(this.model.base.division_ids);
    }

    @Override
    public FragmentPagerAdapter getFragmentPagerAdapter(FragmentManager fm, int behavior, String tag, List<DivisionModel> divisions) {
        // The adapter is built on this fragment's child fragment manager with the given behavior
        // and divisions, so the tab pages are nested under this fragment.
        return new MapLinkPagerAdapter(getChildFragmentManager(), behavior, divisions);
    }
}
