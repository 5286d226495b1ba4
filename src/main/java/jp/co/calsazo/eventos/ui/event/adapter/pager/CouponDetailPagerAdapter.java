package jp.co.calsazo.eventos.ui.event.adapter.pager;

import android.view.LayoutInflater;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

import jp.co.calsazo.eventos.ui.event.fragment.CouponDetailImageFragment;

/**
 * A {@link FragmentPagerAdapter} that returns a fragment corresponding to
 * one of the sections/tabs/pages.
 */
public class CouponDetailPagerAdapter extends FragmentPagerAdapter {

    private int contentId;
    private List<String> imageUrls;
    private LayoutInflater inflater;

    /**
     * One page per image URL, in list order. imageUrls must be non-null.
     */
    public CouponDetailPagerAdapter(FragmentManager fm, List<String> imageUrls) {
        super(fm);
        this.imageUrls = imageUrls;
    }

    @Override
    public Fragment getItem(int position) {
        // getItem is called to instantiate the fragment for the page.
        return CouponDetailImageFragment.newInstance(imageUrls.get(position));
    }

    @Override
    public int getCount() {
        // An empty list gives a pager with no pages.
        return imageUrls.size();
    }
}
