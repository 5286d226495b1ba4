/*
 * Adapts the shared top-page fragment to schedules. The factory builds its arguments through
 * createArgs, and base data comes from the schedule worker by the inherited contentId. The pager
 * is built over the divisions with a schedule pager adapter, and search opens a schedule search
 * fragment for a division. Both pass on the inherited isSourceDigest flag, so every child page
 * keeps it.
 */
package jp.co.calsazo.eventos.ui.event.fragment;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

import jp.co.calsazo.eventos.db.event.worker.ScheduleWorker;
import jp.co.calsazo.eventos.model.event.DivisionModel;
import jp.co.calsazo.eventos.model.event.ScheduleBaseModel;
import jp.co.calsazo.eventos.ui.event.adapter.pager.ScheduleTopPagerAdapter;

public class ScheduleTopFragment extends abstractBoothScheduleTopFragment {

    public static ScheduleTopFragment newInstance(int contentId) {
        ScheduleTopFragment fragment = new ScheduleTopFragment();

        fragment.setArguments(createArgs(contentId));

        return fragment;
    }

    @Override
    protected int getModuleId() {
        return 9;
    }

    @Override
    protected ScheduleBaseModel loadBaseData(){
        ScheduleWorker worker = new ScheduleWorker();
        return worker.getBaseById(contentId);
    }

    @Override
    FragmentPagerAdapter getFragmentPagerAdapter(FragmentManager fm, int contentId, String pageTitle, List<DivisionModel> divisions){
        // Each division becomes one pager page, built from the division list and the page title
        // given here.
        return new ScheduleTopPagerAdapter(fm, contentId, pageTitle, divisions, isSourceDigest);
    }

    @Override
    abstractSearchFragment getSearchFragment(int contentId, int divisionId){
        return ScheduleSearchFragment.newInstance(false, contentId, divisionId, isSourceDigest);
    }
}
