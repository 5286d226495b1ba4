/*
 * Adds a search button to the division tab screen. Subclasses supply the base model and the search
 * fragment. loadDivisionData turns the model's division ids into the tab list, and setupView shows
 * the button only when the model enables search; tapping it opens the search fragment for the
 * division of the selected tab.
 */
package jp.co.calsazo.eventos.ui.event.fragment;

import android.view.View;

import jp.co.calsazo.eventos.R;
import jp.co.calsazo.eventos.db.event.worker.DivisionWorker;
import jp.co.calsazo.eventos.model.event.SearchTagListPlaceModel;
import jp.co.calsazo.eventos.ui.event.view.SearchButton;

public abstract class abstractBoothScheduleTopFragment extends abstractDivisionTopFragment {


    /**
     * Declared again here, so loadDivisionData writes this field rather than the one of the same
     * name in abstractDivisionTopFragment.
     */
    protected SearchTagListPlaceModel.abstractBoothScheduleBaseModel baseModel;

    abstract abstractSearchFragment getSearchFragment(int content_id, int division_id);

    abstract SearchTagListPlaceModel.abstractBoothScheduleBaseModel loadBaseData();


    protected SearchButton searchBtn;

    @Override
    protected void initView(View root) {
        super.initView(root);

        //追加コンテンツを表示
        getLayoutInflater().inflate(R.layout.view_search_btn, additonalArea);
        searchBtn = additonalArea.findViewById(R.id.search_btn);
        searchBtn.setBackgroundColor(themeColor.main.base);
        searchBtn.setColorFilter(themeColor.main.text);
    }


    @Override
    protected void loadDivisionData() {
        baseModel = loadBaseData();
        // Runs after initView and before setupView in the parent's onCreateView, so baseModel is
        // set by the time setupView reads isEnableSearch.
        divisions = new DivisionWorker().getDivisionByIds(baseModel.divisionIds);
    }

    @Override
    protected void setupView() {
        super.setupView();
        // 検索ボタンの非表示表示
        if (baseModel.isEnableSearch) {
            searchBtn.setVisibility(View.VISIBLE);
            searchBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onClickSearchButton();
                }
            });
        } else {
            searchBtn.setVisibility(View.GONE);
        }
    }

    private void onClickSearchButton() {
        int index = tabLayout.getSelectedTabPosition();

        // Tabs are built from the same divisions list, so the tab index picks its division; for
        // example, the second of three tabs gives divisions.get(1). With no divisions, the
        // parent's dummy entry yields NOTHING_DIVISION_ID.
        int divisionId = divisions.get(index).division_id;
        showFullFragment(getSearchFragment(contentId, divisionId), true);
    }
}
