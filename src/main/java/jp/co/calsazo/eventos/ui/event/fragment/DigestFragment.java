/*
 * Shows the digest screen as a list of content blocks. onCreate loads a DigestModel once and sets
 * isDigest; the base class builds the blocks from getContentsBlockModel. Every link opens as a
 * modal. The first onResume leaves the new blocks alone. Each later resume walks the block list
 * and calls refresh and resetMeasure on booth, schedule, coupon and questionnaire widgets, so they
 * show current data without the model being reloaded.
 */
package jp.co.calsazo.eventos.ui.event.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import java.util.List;

import jp.co.calsazo.eventos.R;
import jp.co.calsazo.eventos.common.contentblock.ContentBlockListFragment;
import jp.co.calsazo.eventos.common.contentblock.ContentBlockModel;
import jp.co.calsazo.eventos.db.event.worker.DigestWorker;
import jp.co.calsazo.eventos.model.event.DigestModel;
import jp.co.calsazo.eventos.model.event.ViewInfo;
import jp.co.calsazo.eventos.page.event.PageInfo;
import jp.co.calsazo.eventos.ui.event.view.WidgetBoothBlockView;
import jp.co.calsazo.eventos.ui.event.view.WidgetCouponBlockView;
import jp.co.calsazo.eventos.ui.event.view.WidgetQuestionnaireBlockView;
import jp.co.calsazo.eventos.ui.event.view.WidgetScheduleBlockView;

/**
 * 【FragmentID:4】|概況画面
 */
public class DigestFragment extends ContentBlockListFragment {
    /**
     * Not read anywhere in this class.
     */
    private static String TAG = "DigestFragment";

    private DigestModel viewModel;

    /** 初回表示かどうか(true:初回,false:再表示) */
    private boolean isFirst = true;

    /**
     * Instantiates a new details fragment.
     * @param contentId total conentId
     * @return fragment
     */
    public static DigestFragment newInstance(int contentId) {
        DigestFragment fragment = new DigestFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("content_id", contentId);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Loaded once per fragment creation; later resumes refresh only the widget views, not this
        // model.
        viewModel = new DigestWorker().getDigest(contentId);
        this.isDigest = true;
    }

    @Override
    protected void initView(View view) {
        // Sets the window background before the base class builds the blocks.
        contentsArea.setBackgroundColor(getThemeColor().window.base);
        super.initView(view);
    }

    @Override
    protected List<ContentBlockModel> getContentsBlockModel() {
        // The block list for the base class comes from the model loaded in onCreate.
        return viewModel.contentsList;
    }

    @Override
    public void onClickLink(PageInfo info, @ViewInfo.ShowType int showType) {
        // The requested showType is ignored; every link opens as a modal.
        pageChange(info, ViewInfo.SHOW_TYPE_MODAL);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Skipped on the first resume because the blocks were just built. On later resumes, for
        // example after closing a modal, each widget of the four types refreshes and is
        // re-measured; other child views are left as they are.
        if(!this.isFirst) {
            LinearLayout blockList = (LinearLayout)view.findViewById(R.id.block_list);
            for(int i = 0; i < blockList.getChildCount(); i++) {
                if(blockList.getChildAt(i) instanceof WidgetBoothBlockView) {
                    ((WidgetBoothBlockView)blockList.getChildAt(i)).refresh();
                    ((WidgetBoothBlockView)blockList.getChildAt(i)).resetMeasure();
                } else if( blockList.getChildAt(i) instanceof WidgetScheduleBlockView ) {
                    ((WidgetScheduleBlockView)blockList.getChildAt(i)).refresh();
                    ((WidgetScheduleBlockView)blockList.getChildAt(i)).resetMeasure();
                } else if( blockList.getChildAt(i) instanceof WidgetCouponBlockView ) {
                    ((WidgetCouponBlockView)blockList.getChildAt(i)).refresh();
                    ((WidgetCouponBlockView)blockList.getChildAt(i)).resetMeasure();
                } else if( blockList.getChildAt(i) instanceof WidgetQuestionnaireBlockView ) {
                    ((WidgetQuestionnaireBlockView)blockList.getChildAt(i)).refresh();
                    ((WidgetQuestionnaireBlockView)blockList.getChildAt(i)).resetMeasure();
                }
            }
        }
        // Cleared after every resume, so only the first one is skipped.
        this.isFirst = false;
    }

    @Override
    protected int getModuleId() {
        // Module id 4, matching the fragment id in the class comment.
        return 4;
    }
}
