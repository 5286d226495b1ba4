/*
 * Drives the live map's sliding bottom panel by swapping which DrawerContentsProvider fills it.
 * While the view is attached to a window it is subscribed to the event bus. Category, booth and
 * place taps, marker taps and search submissions each become a new provider handed to show, which
 * cleans the old provider before laying out the new one. The panel slide listener feeds the slide
 * offset into updateReachTop, so the current provider is told when the drawer crosses its toolbar
 * threshold. contentId must be set before category taps arrive; an optional ActionStack receives
 * whatever setAction pushes.
 */
package jp.co.calsazo.eventos.ui.event.scene.livemap.drawer;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.sothree.slidinguppanel.SlidingUpPanelLayout;

import java.util.ArrayList;
import java.util.List;

import jp.co.calsazo.eventos.db.event.entity.LiveMapSpotEntity;
import jp.co.calsazo.eventos.db.event.viewEntity.LiveMapDrawerContentViewEntity;
import jp.co.calsazo.eventos.db.event.worker.LiveMapWorker;
import jp.co.calsazo.eventos.ui.event.scene.livemap.action.ActionStack;
import jp.co.calsazo.eventos.ui.event.scene.livemap.action.stack.Action;
import jp.co.calsazo.eventos.ui.event.scene.livemap.drawer.event.DrawerEvent;
import jp.co.calsazo.eventos.ui.event.scene.livemap.drawer.style.BoothDrawerContentsProvider;
import jp.co.calsazo.eventos.ui.event.scene.livemap.drawer.style.CategoryDrawerContentsProvider;
import jp.co.calsazo.eventos.ui.event.scene.livemap.drawer.style.DrawerContentsProvider;
import jp.co.calsazo.eventos.ui.event.scene.livemap.drawer.style.ListDrawerContentsProvider;
import jp.co.calsazo.eventos.ui.event.scene.livemap.drawer.style.PlaceDrawerContentsProvider;
import jp.co.calsazo.eventos.ui.event.scene.livemap.drawer.style.TopDrawerContentsProvider;
import jp.co.calsazo.eventos.ui.event.scene.livemap.gms.GmsEvent;
import jp.co.calsazo.eventos.ui.event.scene.livemap.search.event.SearchDidSubmitCandidate;
import jp.co.calsazo.eventos.ui.event.scene.livemap.search.event.SearchDidSubmitSearch;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * ライブマップのDrawer
 * タップ・検索などのイベントを受けて、表示するDrawerContentsProviderを切り替える
 */
public class DrawerController extends SlidingUpPanelLayout {

    /** パネル状態の変更を遅らせる時間 (レイアウト完了を待つ) */
    private static final long PANEL_STATE_DELAY_MILLIS = 100;

    /**
     * Used only to query category content when a category is tapped; it stays 0 until setContentId
     * is called.
     */
    private int contentId;

    @Nullable
    private ActionStack actionStack;

    @Nullable
    private DrawerContentsProvider provider;

    /** 目的(purpose)のチェック状態 */
    private final List<Integer> purposeCheckIds = new ArrayList<>();

    /** Drawerが最上部に到達しているかどうか */
    private boolean isReachTop = false;

    public DrawerController(Context context) {
        super(context);
        init();
    }

    public DrawerController(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public DrawerController(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        addPanelSlideListener(new PanelSlideListener() {
            @Override
            public void onPanelSlide(View panel, float slideOffset) {
                updateReachTop(slideOffset);
            }

            @Override
            public void onPanelStateChanged(View panel, PanelState previousState, PanelState newState) {
                // Settled states force an exact offset of 1 or 0, so the reach flag matches the
                // final panel position even if the last slide callback stopped short of the end.
                if (newState == PanelState.EXPANDED) {
                    updateReachTop(1f);
                } else if (newState == PanelState.COLLAPSED) {
                    updateReachTop(0f);
                }
            }
        });
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Guarded because a view that is attached again would otherwise register a second time,
        // which EventBus rejects with an exception.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        EventBus.getDefault().unregister(this);
    }

    public void setContentId(int contentId) {
        this.contentId = contentId;
    }

    public int getContentId() {
        return contentId;
    }

    public void setActionStack(@Nullable ActionStack actionStack) {
        this.actionStack = actionStack;
    }

    /**
     * 表示したDrawerのアクションを積む
     */
    public void setAction(@NonNull Action action) {
        // With no stack attached, the action is silently dropped.
        if (actionStack != null) {
            actionStack.push(action);
        }
    }

    public List<Integer> getPurposeCheckIds() {
        return purposeCheckIds;
    }

    /**
     * パネル状態の変更をレイアウト後に行う
     */
    public void delayPanelState(final PanelState state) {
        // Runs on this view's message queue 100 ms later, so the panel moves after newly shown
        // content has had time to lay out.
        postDelayed(new Runnable() {
            @Override
            public void run() {
                setPanelState(state);
            }
        }, PANEL_STATE_DELAY_MILLIS);
    }

    /**
     * 初回表示: スポット指定があればその詳細、なければトップを表示する
     */
    public void firstViewSpotDrawer(@Nullable LiveMapDrawerContentViewEntity entity) {
        // Falls back to the top drawer when no entity is given, or when showSpotDrawer rejects it
        // because it is not a booth or place with both ids set.
        if (entity == null || !showSpotDrawer(entity)) {
            show(new TopDrawerContentsProvider(this));
        }
    }

    /**
     * 表示するDrawerを入れ替える
     */
    private void show(@NonNull DrawerContentsProvider newProvider) {
        // Cleaning first lets the outgoing provider undo its setup before the new one lays out
        // into the same panel.
        if (provider != null) {
            provider.clean();
        }
        // Resetting means that if the panel is already past the new provider's threshold, the next
        // slide callback calls drawerDidReachTop on it.
        isReachTop = false;
        provider = newProvider;
        provider.layout();
    }

    /**
     * スポット(ブース・プレイス)の詳細を表示する
     * @return 表示した場合true
     */
    private boolean showSpotDrawer(@NonNull LiveMapDrawerContentViewEntity entity) {
        // Both ids are needed to build a detail provider. If either is missing the method returns
        // false, so callers can fall back to another drawer.
        if (entity.connection_id == null || entity.connection_content_id == null) {
            return false;
        }
        LiveMapSpotEntity.Type type = entity.getType();
        if (type == LiveMapSpotEntity.Type.Booth) {
            show(new BoothDrawerContentsProvider(this, entity.connection_content_id, entity.connection_id));
            return true;
        }
        if (type == LiveMapSpotEntity.Type.Place) {
            show(new PlaceDrawerContentsProvider(this, entity.connection_content_id, entity.connection_id));
            return true;
        }
        return false;
    }

    /**
     * スライド位置から最上部への到達・離脱を通知する
     */
    private void updateReachTop(float slideOffset) {
        // Providers without an overlay toolbar get no reach or leave calls, and isReachTop is left
        // as it was.
        if (provider == null || !provider.shouldSHowOverlayToolBar()) {
            return;
        }
        // The threshold is a fraction of the full slide. With a ratio of 0.9, an offset of 0.95
        // counts as reached and 0.85 as left. Only a change in the flag notifies the provider, so
        // repeated callbacks on the same side do nothing.
        boolean reach = slideOffset >= provider.getToolBarBottomOffsetRatio();
        if (reach == isReachTop) {
            return;
        }
        isReachTop = reach;
        if (reach) {
            provider.drawerDidReachTop();
        } else {
            provider.drawerDidLeaveTop();
        }
    }

    @Subscribe
    public void on(@NonNull DrawerEvent.OnDefaultDrawerRedisplay event) {
        show(new TopDrawerContentsProvider(this));
    }

    @Subscribe
    public void on(@NonNull DrawerEvent.OnCategoryTap event) {
        // Category content is read inside the event handler itself, using the stored contentId,
        // before the provider is built.
        List<LiveMapDrawerContentViewEntity> entities = new LiveMapWorker().getCategoryContent(contentId, event.categoryId);
        show(new CategoryDrawerContentsProvider(this, entities, event.categoryId));
    }

    @Subscribe
    public void on(@NonNull DrawerEvent.OnBoothTap event) {
        show(new BoothDrawerContentsProvider(this, event.contentId, event.boothId));
    }

    @Subscribe
    public void on(@NonNull DrawerEvent.OnPlaceTap event) {
        show(new PlaceDrawerContentsProvider(this, event.contentId, event.placeId));
    }

    @Subscribe
    public void on(@NonNull GmsEvent.MarkerTap.BoothMarkerDidTap event) {
        show(new BoothDrawerContentsProvider(this, event.contentId, event.boothId));
    }

    @Subscribe
    public void on(@NonNull GmsEvent.MarkerTap.PlaceMarkerDidTap event) {
        show(new PlaceDrawerContentsProvider(this, event.contentId, event.placeId));
    }

    @Subscribe
    public void on(@NonNull SearchDidSubmitSearch event) {
        // Empty results leave the current drawer unchanged. A single booth or place result opens
        // its detail directly. Anything else, including a single result that showSpotDrawer
        // rejects, opens the result list.
        if (event.entities.size() == 0) {
            return;
        }
        if (event.entities.size() == 1 && showSpotDrawer(event.entities.get(0))) {
            return;
        }
        show(new ListDrawerContentsProvider(this, event.entities));
    }

    @Subscribe
    public void on(@NonNull SearchDidSubmitCandidate event) {
        // A candidate that is not a displayable booth or place leaves the drawer as it is.
        showSpotDrawer(event.entity);
    }
}
