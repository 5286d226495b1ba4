/*
 * Pages through the map-link divisions of one content. It builds a MapLinkDivisionFragment from
 * the content id and each division's id, and titles each tab with the division name.
 */
package jp.co.calsazo.eventos.ui.event.adapter.pager;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.util.List;

import jp.co.calsazo.eventos.model.event.DivisionModel;
import jp.co.calsazo.eventos.ui.event.fragment.MapLinkDivisionFragment;

/**
 * {@link FragmentPagerAdapter} derivative, which will keep every
 * loaded fragment in memory. If this becomes too memory intensive, it
 * may be best to switch to a
 * {@link androidx.fragment.app.FragmentStatePagerAdapter}.
 */
public class MapLinkPagerAdapter extends FragmentPagerAdapter {

    private int contentId;
    private List<DivisionModel> divisions;

    public MapLinkPagerAdapter(FragmentManager fm, int contentId, List<DivisionModel> divisions) {
        super(fm);
        this.contentId = contentId;
        this.divisions = divisions;
    }

    @Override
    public Fragment getItem(int position) {

        // Position maps directly to the divisions index, so the list's order is the tab order.
        DivisionModel division = divisions.get(position);

        return MapLinkDivisionFragment.newInstance(contentId, division.division_id);
    }

    @Override
    public int getCount() {
        return divisions.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return divisions.get(position).name;
    }

    /**
     * Returns the fragment the FragmentManager already holds for this position when there is one,
     * and falls back to getItem otherwise.
     */
    public Fragment findFragmentByPosition(ViewPager viewPager, int position) {
        return (Fragment) instantiateItem(viewPager, position);
    }
}
