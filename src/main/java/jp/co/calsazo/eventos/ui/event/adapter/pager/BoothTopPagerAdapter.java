/*
 * Pages through the booth divisions of one content, with one BoothTopDivisionFragment per division
 * and the division name as each tab title. The content id, content title and isSourceDigest flag
 * are the same for every page; only the division id varies.
 */
package jp.co.calsazo.eventos.ui.event.adapter.pager;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.util.List;

import jp.co.calsazo.eventos.model.event.DivisionModel;
import jp.co.calsazo.eventos.ui.event.fragment.BoothTopDivisionFragment;

/**
 * {@link FragmentPagerAdapter} derivative, which will keep every
 * loaded fragment in memory. If this becomes too memory intensive, it
 * may be best to switch to a
 * {@link androidx.fragment.app.FragmentStatePagerAdapter}.
 */
public class BoothTopPagerAdapter extends FragmentPagerAdapter {

    private int contentId;
    private String contentTitle;
    private List<DivisionModel> divisions;
    /**
     * Passed through unchanged to every page fragment.
     */
    private boolean isSourceDigest = false;

    public BoothTopPagerAdapter(FragmentManager fm, int contentId, String contentTitle, List<DivisionModel> divisions, boolean isSourceDigest) {
        super(fm);
        this.contentId = contentId;
        this.contentTitle = contentTitle;
        this.divisions = divisions;
        this.isSourceDigest = isSourceDigest;
    }

    @Override
    public Fragment getItem(int position) {

        // The page index is the index into divisions, so the list's order is the tab order.
        DivisionModel division = divisions.get(position);

        return BoothTopDivisionFragment.newInstance(contentId, division.division_id, contentTitle, isSourceDigest);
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
     * instantiateItem returns the fragment the FragmentManager already holds for this position and
     * calls getItem only when there is none, so this reaches the live page rather than a new copy.
     */
    public Fragment findFragmentByPosition(ViewPager viewPager, int position) {
        return (Fragment) instantiateItem(viewPager, position);
    }
}
