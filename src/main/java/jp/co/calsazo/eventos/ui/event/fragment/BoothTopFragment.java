/*
 * Plugs booth data into abstractBoothScheduleTopFragment. It loads the booth base model for the
 * content, builds a BoothTopPagerAdapter over the divisions, and creates a BoothSearchFragment for
 * search, passing isSourceDigest through to both.
 */
package jp.co.calsazo.eventos.ui.event.fragment;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

import jp.co.calsazo.eventos.db.event.worker.BoothWorker;
import jp.co.calsazo.eventos.model.event.BoothBaseModel;
import jp.co.calsazo.eventos.model.event.DivisionModel;
import jp.co.calsazo.eventos.ui.event.adapter.pager.BoothTopPagerAdapter;

public class BoothTopFragment extends abstractBoothScheduleTopFragment {

    public static BoothTopFragment newInstance(int contentId){
        BoothTopFragment f = new BoothTopFragment();
        f.setArguments(createArgs(contentId));
        return f;
    }

    @Override
    protected BoothBaseModel loadBaseData() {
        return new BoothWorker().getBaseById(contentId);
    }

    @Override
    FragmentPagerAdapter getFragmentPagerAdapter(FragmentManager fm, int contentId, String title, List<DivisionModel> divisions) {
        return new BoothTopPagerAdapter(fm, contentId, title, divisions, isSourceDigest);
    }

    @Override
    abstractSearchFragment getSearchFragment(int contentId, int divisionId) {
        // The search fragment gets the contentId and divisionId that the caller passes in, plus
        // this fragment's isSourceDigest.
        return BoothSearchFragment.newInstance(false, contentId, divisionId, isSourceDigest);
    }

    @Override
    protected int getModuleId() {
        // module id of booths
        return 8;
    }

}
