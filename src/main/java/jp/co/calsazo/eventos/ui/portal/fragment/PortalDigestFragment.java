/*
 * Builds the portal digest screen as a list of content blocks. It loads its model from
 * PortalDigestWorker for the content id once in onCreate and hands that model's contentsList to
 * the inherited block-list machinery. While the blocks are built, the host PortalRootActivity's
 * progress indicator is shown, and a GUI listener hides it on finish. Each resume refreshes the
 * browsing-history and pick-up blocks from current data, then starts a portal-event renewal and
 * refreshes the pick-up blocks once more when it ends. Links tapped in any block open as modal
 * portal pages.
 */
package jp.co.calsazo.eventos.ui.portal.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import java.util.List;

import jp.co.calsazo.eventos.R;
import jp.co.calsazo.eventos.common.contentblock.ContentBlockListFragment;
import jp.co.calsazo.eventos.common.contentblock.ContentBlockModel;
import jp.co.calsazo.eventos.common.renew.RenewPortalEvents;
import jp.co.calsazo.eventos.db.portal.worker.PortalDigestWorker;
import jp.co.calsazo.eventos.model.event.ViewInfo;
import jp.co.calsazo.eventos.model.portal.PortalDigestModel;
import jp.co.calsazo.eventos.page.event.PageInfo;
import jp.co.calsazo.eventos.page.portal.PortalPageInfo;
import jp.co.calsazo.eventos.ui.portal.activity.PortalRootActivity;
import jp.co.calsazo.eventos.ui.portal.view.PortalWidgetBrowsingHistoryBlockView;
import jp.co.calsazo.eventos.ui.portal.view.PortalWidgetPickUpEventBlockView;

public class PortalDigestFragment extends ContentBlockListFragment {

    private static String TAG = "PortalDigestFragment";

    //------------------------------------------------------------------------------------------------
    // Model
    //------------------------------------------------------------------------------------------------

    private PortalDigestModel viewModel;


    //------------------------------------------------------------------------------------------------
    // newInstance
    //------------------------------------------------------------------------------------------------

    public static PortalDigestFragment newInstance(final int contentId) {

        final PortalDigestFragment portalDigestFragment = new PortalDigestFragment();

        Bundle bundle = new Bundle();
        // The content id travels in the arguments bundle under "content_id" rather than as a
        // constructor parameter, because Android keeps fragment arguments when it re-creates the
        // fragment.
        bundle.putInt("content_id", contentId);
        portalDigestFragment.setArguments(bundle);
        return portalDigestFragment;
    }


    //------------------------------------------------------------------------------------------------
    // Life Cycle
    //------------------------------------------------------------------------------------------------

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The model is loaded synchronously before any view exists. getContentsBlockModel
        // dereferences this model, so the assignment has to happen before the block list asks for
        // its blocks.
        viewModel = new PortalDigestWorker().getDigest(contentId);
        isDigest = true;
    }


    //------------------------------------------------------------------------------------------------
    // ContentBlockListFragment override
    //------------------------------------------------------------------------------------------------
    @Override
    protected void initView(View view) {

        contentsArea.setBackgroundColor(getThemeColor().window.base);

        // The finish callback turns the spinner off. start is left empty because the spinner is
        // already switched on below.
        setGuiListener(new guiThreadHandlerListener() {

            @Override
            public void start() {
                // do nothing
            }

            @Override
            public void finish() {
                setProgressVisibled(false);
            }
        });

        // The listener and the spinner are set up before super.initView, so a finish callback
        // raised while the base class builds the blocks already finds them in place.
        setProgressVisibled(true);
        super.initView(view);
    }

    @Override
    protected List<ContentBlockModel> getContentsBlockModel() {
        return viewModel.contentsList;
    }

    @Override
    public void onClickLink(PageInfo page, @ViewInfo.ShowType int showType) {

        // Every link from the digest opens as a modal page. The cast assumes block links carry a
        // PortalPageInfo; any other PageInfo subtype throws ClassCastException here.
        portalPageChange((PortalPageInfo)page, ViewInfo.SHOW_TYPE_MODAL);
    }

    public void setProgressVisibled(boolean visibled) {

        // instanceof is false for a null activity. When the fragment is detached or hosted by
        // another activity, the call does nothing.
        if (getActivity() instanceof PortalRootActivity) {
            ((PortalRootActivity)getActivity()).setProgressVisibled(visibled);
        }
    }


    //------------------------------------------------------------------------------------------------
    // BaseFragment override
    //------------------------------------------------------------------------------------------------

    @Override
    protected int getModuleId() {
        return 3;
    }

    @Override
    public void onResume() {
        super.onResume();

        // view is the fragment's inflated root. The container is captured so the renewal callback
        // below walks the same layout.
        final LinearLayout containerLayout = view.findViewById(R.id.block_list);

        // Renewal finishes later, so the pick-up blocks get a second refresh with the renewed
        // events. Browsing-history blocks are refreshed only by the loop below.
        new RenewPortalEvents().renew(new RenewPortalEvents.FinishListener() {
            @Override
            public void finish() {
                // Children are read when the callback runs, so blocks added or removed between
                // resume and the end of the renewal are taken into account.
                for (int i = 0; i < containerLayout.getChildCount(); ++i){
                    if (containerLayout.getChildAt(i) instanceof PortalWidgetPickUpEventBlockView){
                        ((PortalWidgetPickUpEventBlockView) containerLayout.getChildAt(i)).refresh();
                        ((PortalWidgetPickUpEventBlockView) containerLayout.getChildAt(i)).resetMeasure();
                    }
                }
            }
        });

        // This pass runs immediately over the existing children. For both block types, each
        // matching block reloads its data first, and resetMeasure is called after that.
        for (int i = 0; i < containerLayout.getChildCount(); ++i){
            if (containerLayout.getChildAt(i) instanceof PortalWidgetBrowsingHistoryBlockView){
                ((PortalWidgetBrowsingHistoryBlockView) containerLayout.getChildAt(i)).refresh();
                ((PortalWidgetBrowsingHistoryBlockView) containerLayout.getChildAt(i)).resetMeasure();
            }
            if (containerLayout.getChildAt(i) instanceof PortalWidgetPickUpEventBlockView){
                ((PortalWidgetPickUpEventBlockView) containerLayout.getChildAt(i)).refresh();
                ((PortalWidgetPickUpEventBlockView) containerLayout.getChildAt(i)).resetMeasure();
            }
        }
    }
}
