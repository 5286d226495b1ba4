/*
 * Builds a vertical list of content block views from models that a subclass supplies, and turns
 * taps on blocks into page changes. onCreateView inflates the list layout into the base fragment's
 * contentsArea and then calls initView. initView posts the block building to a Handler, and the
 * optional guiListener's start and finish calls surround that work. Each block gets this fragment
 * as its ContentBlockListener, so links raised inside a block and default taps both reach
 * onClickLink. onClickLink sends portal pages and event pages to different navigation methods.
 */
package jp.co.calsazo.eventos.common.contentblock;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import java.util.List;

import jp.co.calsazo.eventos.R;
import jp.co.calsazo.eventos.common.debug.DebugLog;
import jp.co.calsazo.eventos.model.event.ViewInfo;
import jp.co.calsazo.eventos.page.event.PageInfo;
import jp.co.calsazo.eventos.page.portal.PortalPageInfo;
import jp.co.calsazo.eventos.ui.base.activity.BaseActivity;
import jp.co.calsazo.eventos.ui.base.fragment.ContentsBaseFragment;

public abstract class ContentBlockListFragment extends ContentsBaseFragment implements ContentBlockListView.ContentBlockListener {
    private static final String TAG = ContentBlockListFragment.class.getSimpleName();

    /**
     * Passed to every created block and copied to isSourceDigest on pages opened by a default tap;
     * it must be set before the posted runnable runs.
     */
    public boolean isDigest = false;

    protected Handler guiThreadHandler;


    /**
     * Read only when the posted runnable runs, so a listener set after onCreateView but before
     * that run still gets both callbacks.
     */
    protected guiThreadHandlerListener guiListener;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        // Inflated with no parent, so the root's layout params are not applied, then added to
        // contentsArea, which the base onCreateView supplies.
        View contentView = inflater.inflate(R.layout.content_block_list, null);
        contentsArea.addView(contentView);

        initView(rootView);

        return rootView;
    }

    protected void initView(View rootView) {

        // Looked up through rootView, which works only because onCreateView has already added the
        // content layout to contentsArea.
        LinearLayout layoutList = (LinearLayout) rootView.findViewById(R.id.block_list);

        // A no-argument Handler binds to the calling thread's looper, so block creation runs after
        // onCreateView has returned the view.
        guiThreadHandler = new Handler();
        final Activity activity = getActivity();
        final ContentBlockListFragment fragment = this;
        guiThreadHandler.post(
                new Runnable() {
                    @Override
                    public void run() {
                        if (guiListener != null) {
                            guiListener.start();
                        }
                        DebugLog.d(TAG, "AllStart:" + String.valueOf(System.currentTimeMillis()));
                        // The subclass list is read at run time; an empty list adds no blocks, but
                        // start and finish still fire.
                        for (final ContentBlockModel model : getContentsBlockModel()) {
                            DebugLog.d(TAG, "Start:" + String.valueOf(System.currentTimeMillis()));

                            // No parent or previous view is passed, so each block is built fresh;
                            // unmapped or hidden types come back as an empty block view.
                            ContentBlockView view = ContentBlockView.createView(activity, null, model, null, isDigest);
                            view.setContentBlockListener(fragment);
                            // Only blocks that did not install their own click handling get this
                            // default, which opens the model's target as a modal.
                            if (!view.hasOnClickListeners()) {
                                view.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        // The activity must be a BaseActivity; its isPortal flag
                                        // picks PortalPageInfo over PageInfo. A URL target is used
                                        // only when isUrl is set and url is non-empty; otherwise
                                        // moduleId and contentId identify the content.
                                        if( ((BaseActivity) activity).isPortal ) {
                                            PortalPageInfo pageInfo;
                                            if (model.isUrl && model.url != null && !model.url.isEmpty()) {
                                                pageInfo = new PortalPageInfo(model.isInner, model.url);
                                                pageInfo.isShare = model.isShare;
                                            } else {
                                                pageInfo = new PortalPageInfo(model.moduleId, model.contentId);
                                            }
                                            pageInfo.isSourceDigest = isDigest;
                                            onClickLink(pageInfo, ViewInfo.SHOW_TYPE_MODAL);
                                        } else {
                                            PageInfo pageInfo;
                                            if (model.isUrl && model.url != null && !model.url.isEmpty()) {
                                                pageInfo = new PageInfo(model.isInner, model.url);
                                                pageInfo.isShare = model.isShare;
                                            } else {
                                                pageInfo = new PageInfo(model.moduleId, model.contentId);
                                            }
                                            pageInfo.isSourceDigest = isDigest;
                                            onClickLink(pageInfo, ViewInfo.SHOW_TYPE_MODAL);
                                        }
                                    }
                                });
                            }
                            layoutList.addView(view);
                            DebugLog.d(TAG, "End  :" + String.valueOf(System.currentTimeMillis()));
                        }
                            DebugLog.d(TAG, "AllEnd  :" + String.valueOf(System.currentTimeMillis()));
                        if (guiListener != null) {
                            guiListener.finish();
                        }
                    }
                }
        );

    }

    /**
     * Called on the handler thread each time initView's runnable runs; the loop iterates the
     * result directly, so it must not be null.
     */
    protected abstract List<ContentBlockModel> getContentsBlockModel();

    @Override
    public void onClickLink(PageInfo pageInfo, @ViewInfo.ShowType int showType) {
        // PortalPageInfo is passed where a PageInfo is expected, so it is a PageInfo and must be
        // tested first or portal pages would reach pageChange; a null pageInfo does nothing.
        if (pageInfo instanceof PortalPageInfo) {
            Log.d(TAG, "onclicklink PortalPageInfo");
            portalPageChange((PortalPageInfo)pageInfo, showType);

        } else if (pageInfo instanceof PageInfo) {
            Log.d(TAG, "onclicklink PageInfo");
            pageChange(pageInfo, showType);
        }
    }

    public void setGuiListener(guiThreadHandlerListener l){
        this.guiListener = l;
    }

    /**
     * Both calls run on the handler's thread: start before the first block is created and finish
     * after the last one is added.
     */
    public interface guiThreadHandlerListener{
        void start();
        void finish();
    }
}
