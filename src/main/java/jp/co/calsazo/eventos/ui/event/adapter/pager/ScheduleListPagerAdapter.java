/*
 * Pages through a content's schedule day by day with a FragmentStatePagerAdapter. getItem caches
 * each ScheduleListDayFragment under the day's yearDayString. updateIds swaps in a new day list
 * and drops that cache. getItemPosition reports every page as gone, so a data-set change rebuilds
 * all pages from the current list.
 */
package jp.co.calsazo.eventos.ui.event.adapter.pager;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.util.HashMap;
import java.util.List;

import jp.co.calsazo.eventos.model.event.ScheduleDayIdsModel;
import jp.co.calsazo.eventos.ui.event.fragment.ScheduleListDayFragment;

/**
 * 日付ごとのスケジュール一覧ページを表示するアダプタ（日付文字列ごとにフラグメントをキャッシュする）
 */
public class ScheduleListPagerAdapter extends FragmentStatePagerAdapter {

    private int contentId;
    private List<ScheduleDayIdsModel> dayIds;

    /**
     * Keyed by yearDayString, so two days with the same key share one fragment. Only updateIds
     * empties it.
     */
    private HashMap<String, Fragment> fragmentMap;

    public ScheduleListPagerAdapter(FragmentManager fm, int contentId, List<ScheduleDayIdsModel> dayIds) {
        super(fm);
        this.contentId = contentId;
        this.dayIds = dayIds;

        fragmentMap = new HashMap<>();

    }

    /**
     * Does not notify the pager itself. Once the cache is cleared, the next getItem for each day
     * creates a fresh fragment with that day's new scheduleIds.
     */
    public void updateIds(List<ScheduleDayIdsModel> dayIds) {

        this.dayIds = dayIds;

        fragmentMap.clear();

    }

    @Override
    public Fragment getItem(int position) {

        ScheduleDayIdsModel model = dayIds.get(position);

        Fragment fragment;
        if(fragmentMap.containsKey(model.day.yearDayString())){
            // メンバ変数からフラグメント取得
            fragment = fragmentMap.get(model.day.yearDayString());
        } else {
            // 新規生成
            fragment = ScheduleListDayFragment.newInstance(contentId, model.scheduleIds);

            fragmentMap.put(model.day.yearDayString(), fragment);

        }

        return fragment;
    }

    @Override
    public int getCount() {
        return dayIds.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return dayIds.get(position).day.dayWeekString();
    }

    public Fragment findFragmentByPosition(ViewPager viewPager, int position) {
        return (Fragment) instantiateItem(viewPager, position);
    }

    @Override
    public int getItemPosition(@NonNull Object object) {
        // POSITION_NONE makes the pager destroy and re-request every page on notifyDataSetChanged,
        // so the pages follow the list set by updateIds.
        return POSITION_NONE;
    }
}
