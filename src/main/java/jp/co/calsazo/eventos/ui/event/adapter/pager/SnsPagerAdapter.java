/*
 * Pages through SNS feed tabs, each a SnsTabFragment built from the tab item's URL and the ads
 * flag. Whenever a page becomes the primary one, setPrimaryItem recolors the tab_border view in
 * contentView to match that tab's SNS. The tab title serves as both the shown title and the key
 * for that color choice.
 */
package jp.co.calsazo.eventos.ui.event.adapter.pager;

import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import java.util.List;

import jp.co.calsazo.eventos.R;
import jp.co.calsazo.eventos.model.event.SnsModel;
import jp.co.calsazo.eventos.ui.event.fragment.SnsTabFragment;

/**
 * {@link FragmentPagerAdapter} derivative, which will keep every
 * loaded fragment in memory. If this becomes too memory intensive, it
 * may be best to switch to a
 * {@link androidx.fragment.app.FragmentStatePagerAdapter}.
 */
public class SnsPagerAdapter extends FragmentPagerAdapter {

	private static final String TAG = "SnsPagerAdapter";

	private List<SnsModel.TabItem> items;
	private int contentId;

	/**
	 * Searched for the tab_border view on every setPrimaryItem call.
	 */
	private View contentView;

	private TabLayout tabLayout;

	private boolean adsDisplay = false;

	public SnsPagerAdapter(FragmentManager fm, int contentId, List<SnsModel.TabItem> items, View contentView, TabLayout tabLayout, boolean adsDisplay) {
		super(fm);
		this.contentId = contentId;
		this.items = items;
		this.contentView = contentView;
		this.tabLayout = tabLayout;
		this.adsDisplay = adsDisplay;
	}

	@Override
	public Fragment getItem(int position) {
		// Each call builds a new fragment from the tab's URL; the base class decides when getItem
		// is needed.
		String url = items.get(position).url;
		SnsTabFragment snsTabFragment = SnsTabFragment.newInstance(url, adsDisplay);
		return snsTabFragment;
	}

	@Override
	public void setPrimaryItem(ViewGroup container, int position, Object object) {
		View tabBorder = contentView.findViewById(R.id.tab_border);
		// Titles are matched exactly, including case. Any title other than "twitter", "facebook"
		// or "Instagram" keeps this Twitter color.
		int color = R.color.snsTwitter;
		switch (items.get(position).title) {
			case "twitter":
				color = R.color.snsTwitter;
				break;
			case "facebook":
				color = R.color.snsFacebook;
				break;
			case "Instagram":
				color = R.color.snsInstagramEnd;
				break;
		}
		// With one tab the border keeps its layout background; the color is applied only when
		// there are at least two tabs.
		if (items.size() > 1) {
			tabBorder.setBackgroundResource(color);
		}
		// The super call still runs after recoloring so the base adapter tracks the new primary
		// fragment.
		super.setPrimaryItem(container, position, object);
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public CharSequence getPageTitle(int position) {
		return items.get(position).title;
	}

	public Fragment findFragmentByPosition(ViewPager viewPager, int position) {
		return (Fragment) instantiateItem(viewPager, position);
	}

}
