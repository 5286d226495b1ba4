/*
 * Overlay layer above the live map that drives its tool bars and search lists from EventBus
 * events, receiving them only while attached to a window. When the search field gains focus it
 * pushes a SearchBarAction and adds a history list, plus a candidate list if text is already
 * typed. Text changes create, reload or remove the candidate list, and a back tap erases the
 * search action and removes both lists. Map single taps slide the tool bar area in or out, and
 * drawer events fade the title tool bar. setActionStack must be called before a focus or back
 * event arrives, because those handlers dereference the stack.
 */
package jp.co.calsazo.eventos.ui.event.scene.livemap.search;

import android.animation.Animator;
import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ListView;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.constraintlayout.widget.ConstraintLayout;

import jp.co.calsazo.eventos.R;
import jp.co.calsazo.eventos.common.util.ComponentSizeUtil;
import jp.co.calsazo.eventos.ui.event.scene.livemap.action.ActionStack;
import jp.co.calsazo.eventos.ui.event.scene.livemap.action.stack.SearchBarAction;
import jp.co.calsazo.eventos.ui.event.scene.livemap.drawer.event.DrawerEvent;
import jp.co.calsazo.eventos.ui.event.scene.livemap.gms.GmsEvent;
import jp.co.calsazo.eventos.ui.event.scene.livemap.search.list.candidate.SearchCandidateListAdapter;
import jp.co.calsazo.eventos.ui.event.scene.livemap.search.list.history.SearchHistoryListAdapter;
import jp.co.calsazo.eventos.ui.event.scene.livemap.toolBar.search.SearchToolBar;
import jp.co.calsazo.eventos.ui.event.scene.livemap.toolBar.title.TitleToolBar;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class LiveMapSearchLayer extends ConstraintLayout {

    /**
     * Container that receives the list views; it is found in onFinishInflate.
     */
    private ConstraintLayout listArea;
    /**
     * The list fields are null while their list is not shown, and the handlers test for null to
     * decide whether to create or remove a list.
     */
    private ListView historyListView = null;
    private ListView candidateListView = null;
    private TitleToolBar titleToolBar = null;
    /**
     * One listener is shared by every fade-out; it hides the title tool bar when the fade ends.
     */
    private TitleToolBarAnimationListener titleToolBarAnimationListener = new TitleToolBarAnimationListener();

    /**
     * Passed to the list adapters only when a list is created, so changing it later does not
     * affect lists already shown.
     */
    private int contentId;

    private ActionStack actionStack = null;

    public LiveMapSearchLayer(Context context) {
        super(context);
        init();
    }

    public LiveMapSearchLayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public LiveMapSearchLayer(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    public void setContentId(int id) {
        contentId = id;
    }

    public void setActionStack(ActionStack stack) {
        this.actionStack = stack;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        listArea = findViewById(R.id.live_map_search_list_area);
        titleToolBar = findViewById(R.id.live_map_title_tool_bar);
        titleToolBarAnimationListener.setTitleToolBar(titleToolBar);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        EventBus.getDefault().register(this);

        // Assumes an Activity context and a FrameLayout parent, because both casts throw
        // otherwise. The height is the screen height minus the status bar, so a 2000 px screen
        // with an 80 px status bar gives 1920 px.
        Activity activity = (Activity) getContext();
        int statusBarHeight = ComponentSizeUtil.getStatusBarHeight(activity);

        ViewGroup.LayoutParams params = getLayoutParams();
        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) params;
        lp.height = ComponentSizeUtil.getScreenHeight() - statusBarHeight;
        setLayoutParams(lp);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev == null) {
            return super.dispatchTouchEvent(ev);
        }

        // Only a new press can move focus away, so every other action passes straight through.
        if (ev.getAction() != MotionEvent.ACTION_DOWN) {
            return super.dispatchTouchEvent(ev);
        }

        Activity activity = (Activity) getContext();
        if (!(activity.getCurrentFocus() instanceof AppCompatEditText)) {
            return super.dispatchTouchEvent(ev);
        }
        AppCompatEditText focus_view = (AppCompatEditText) activity.getCurrentFocus();

        Rect focus_rect = new Rect();
        focus_view.getGlobalVisibleRect(focus_rect);
        // A press inside the focused field keeps its focus; a press anywhere else clears it. Every
        // path still hands the event to super, so children receive the touch as usual.
        if (focus_rect.contains((int) ev.getRawX(), (int) ev.getRawY())) {
            return super.dispatchTouchEvent(ev);
        }

        focus_view.clearFocus();

        return super.dispatchTouchEvent(ev);
    }

    private void init() {

    }

    @SuppressWarnings("unused")
    @Subscribe
    public void on(GmsEvent.SingleTap.DecorateSurfaceWithItems payload) {
        // This restores the tool bar area to its resting position, undoing the upward slide made
        // by the scatter handler below.
        ConstraintLayout toolBarArea = findViewById(R.id.live_map_tool_bar_area);
        toolBarArea.animate().setDuration(150).translationY(0);
    }
    @SuppressWarnings("unused")
    @Subscribe
    public void on(GmsEvent.SingleTap.ScatterAndHideSurfaceItems payload) {
        ConstraintLayout toolBarArea = findViewById(R.id.live_map_tool_bar_area);
        // This slides the area up by one tool bar height, moving it above its resting position.
        toolBarArea.animate()
                .setDuration(150)
                .translationY(
                        -getContext().getResources().getDimension(R.dimen.live_map_tool_bar_height)
                );
    }

    @SuppressWarnings("unused")
    @Subscribe
    public void on(SearchToolBar.Event.OnSearchTextDidFocus payload) {
        // A new action is pushed on every focus event, even when the lists already exist.
        this.actionStack.push(new SearchBarAction());
        if (historyListView == null) {
            historyListView = new ListView(getContext());
            historyListView.setBackgroundColor(getResources().getColor(R.color.live_map_list_background));
            listArea.addView(historyListView, new ConstraintLayout.LayoutParams(-1, -1));
            historyListView.setAdapter(new SearchHistoryListAdapter(getContext(), contentId));
            ConstraintLayout.LayoutParams lp = (ConstraintLayout.LayoutParams) historyListView.getLayoutParams();
            // The list fills the layer below the tool bar; the dimension is truncated to int, so a
            // 1920 px layer with a 168 px tool bar gives 1752 px.
            lp.height = getHeight() - (int) (getResources().getDimension(R.dimen.live_map_tool_bar_height));
            historyListView.setLayoutParams(lp);
        }

        // Because it is added after the history list, the candidate list is drawn over it.
        if (!payload.text.isEmpty() && candidateListView == null) {
            candidateListView = new ListView(getContext());
            candidateListView.setBackgroundColor(getResources().getColor(R.color.live_map_list_background));
            listArea.addView(candidateListView, new ConstraintLayout.LayoutParams(-1, -1));


            candidateListView.setAdapter(new SearchCandidateListAdapter(getContext(), actionStack, contentId , payload.text));
            ConstraintLayout.LayoutParams lp = (ConstraintLayout.LayoutParams) candidateListView.getLayoutParams();
            lp.height = getHeight() - (int) (getResources().getDimension(R.dimen.live_map_tool_bar_height));
            candidateListView.setLayoutParams(lp);
        }
    }

    @SuppressWarnings("unused")
    @Subscribe
    public void on(SearchToolBar.Event.OnSearchBackDidTap payload) {
        // The search action is erased first; the lists are then removed and reset to null so the
        // next focus event rebuilds them.
        actionStack.eraseSearchBarAction();
        if (historyListView != null) {
            listArea.removeView(historyListView);
            historyListView = null;
        }

        if (candidateListView != null) {
            listArea.removeView(candidateListView);
            candidateListView = null;
        }
    }

    @SuppressWarnings("unused")
    @Subscribe
    public void on(SearchToolBar.Event.OnSearchTextDidChange payload) {
        // Emptying the text removes only the candidate list, which uncovers the history list
        // beneath it.
        if (payload.text.isEmpty()) {
            if (candidateListView != null) {
                listArea.removeView(candidateListView);
                candidateListView = null;
            }
            return;
        }

        if (candidateListView == null) {
            candidateListView = new ListView(getContext());
            candidateListView.setBackgroundColor(
                    getResources().getColor(R.color.live_map_list_background)
            );
            listArea.addView(candidateListView, new ConstraintLayout.LayoutParams(-1, -1));

            candidateListView.setAdapter(
                    new SearchCandidateListAdapter(getContext(), actionStack, contentId, payload.text)
            );
            ConstraintLayout.LayoutParams lp = (ConstraintLayout.LayoutParams) candidateListView.getLayoutParams();
            lp.height = getHeight() - (int) (getResources().getDimension(R.dimen.live_map_tool_bar_height));
            candidateListView.setLayoutParams(lp);
        }

        // The adapter is reloaded with the current text on every change, including right after it
        // is created.
        if (candidateListView.getAdapter() instanceof SearchCandidateListAdapter) {
            SearchCandidateListAdapter adapter = (SearchCandidateListAdapter) candidateListView.getAdapter();
            adapter.loadItems(payload.text);
            adapter.notifyDataSetChanged();
        }
    }

    @SuppressWarnings("unused")
    @Subscribe
    public void on(DrawerEvent.OnDrawerDidReachTop payload) {
        // The view model fills the title tool bar before it becomes visible.
        payload.eventContext.topTitleBarViewModel.layout(titleToolBar);
        titleToolBar.setVisibility(View.VISIBLE);
        // The listener is cleared because the view's animator keeps its last listener; otherwise
        // this fade-in would end by hiding the bar.
        titleToolBar.animate().alpha(1).setDuration(200).setListener(null);
    }

    @SuppressWarnings("unused")
    @Subscribe
    public void on(DrawerEvent.OnDrawerDidLeaveTop payload) {
        titleToolBar.animate().alpha(0).setDuration(200).setListener(titleToolBarAnimationListener);
    }

    /**
     * Static so it holds no reference to the layer; titleToolBar must be set before the first
     * fade-out ends.
     */
    private static class TitleToolBarAnimationListener implements Animator.AnimatorListener {

        private TitleToolBar titleToolBar;

        TitleToolBarAnimationListener() {}

        void setTitleToolBar(TitleToolBar titleToolBar) {
            this.titleToolBar = titleToolBar;
        }

        @Override
        public void onAnimationStart(Animator animation) {}

        @Override
        public void onAnimationEnd(Animator animation) {
            this.titleToolBar.setVisibility(View.GONE);
        }

        @Override
        public void onAnimationCancel(Animator animation) {}

        @Override
        public void onAnimationRepeat(Animator animation) {}
    }
}
