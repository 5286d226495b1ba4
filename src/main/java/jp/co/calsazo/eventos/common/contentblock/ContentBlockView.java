/*
 * Base class for every content block view, plus the factory that maps a model's type to its
 * concrete view. Each constructor calls preInit, which takes theme colors from a BaseActivity
 * context and then calls the subclass's init. createView creates the view, sets isDigest, the
 * parent and the model in that order, and returns an empty block when the type is unmapped or the
 * view is GONE after setModel. onMeasure caches the first measured size unless isRepeatMeasure is
 * set.
 */
package jp.co.calsazo.eventos.common.contentblock;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;

import jp.co.calsazo.eventos.common.module.ThemeColor;
import jp.co.calsazo.eventos.ui.base.activity.BaseActivity;
import jp.co.calsazo.eventos.ui.base.view.BannerBlockView;
import jp.co.calsazo.eventos.ui.event.view.DigestMarginView;
import jp.co.calsazo.eventos.ui.event.view.EmptyContentBlockView;
import jp.co.calsazo.eventos.ui.event.view.MarqueeBlockView;
import jp.co.calsazo.eventos.ui.event.view.MenuBlockView;
import jp.co.calsazo.eventos.ui.event.view.MenuGroupBlockView;
import jp.co.calsazo.eventos.ui.event.view.TweetMarqueeBlockView;
import jp.co.calsazo.eventos.ui.event.view.WidgetBlockView;
import jp.co.calsazo.eventos.ui.event.view.WidgetBoothBlockView;
import jp.co.calsazo.eventos.ui.event.view.WidgetCouponBlockView;
import jp.co.calsazo.eventos.ui.event.view.WidgetLiveMapBlockView;
import jp.co.calsazo.eventos.ui.event.view.WidgetQuestionnaireBlockView;
import jp.co.calsazo.eventos.ui.event.view.WidgetScheduleBlockView;
import jp.co.calsazo.eventos.ui.event.view.WidgetSnsBlockView;
import jp.co.calsazo.eventos.ui.portal.view.PortalDigestMarginView;
import jp.co.calsazo.eventos.ui.portal.view.PortalMenuBlockView;
import jp.co.calsazo.eventos.ui.portal.view.PortalMenuGroupBlockView;
import jp.co.calsazo.eventos.ui.portal.view.PortalWidgetBlockView;
import jp.co.calsazo.eventos.ui.portal.view.PortalWidgetBrowsingHistoryBlockView;
import jp.co.calsazo.eventos.ui.portal.view.PortalWidgetPickUpEventBlockView;

public abstract class ContentBlockView extends RelativeLayout {

    private static final String TAG = ContentBlockView.class.getSimpleName();
    /**
     * Starts as a default ThemeColor and is replaced by the activity's colors in preInit when the
     * context is a BaseActivity.
     */
    protected ThemeColor themeColor;
    protected ViewGroup parent;
    /**
     * Null until setContentBlockListener is called; createView itself never sets it.
     */
    protected ContentBlockListView.ContentBlockListener listener;
    public boolean isDigest = false;
    /**
     * -1 in both fields means no cached size; the first onMeasure fills them and resetMeasure
     * clears them.
     */
    protected int measuredHeight = -1;
    protected int measuredWidth = -1;

    /**
     * When true, every onMeasure pass measures normally and the cache is ignored.
     */
    protected boolean isRepeatMeasure = false;

    public ContentBlockView(Context context) {
        super(context);
        preInit();
    }

    public ContentBlockView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        preInit();
    }

    public ContentBlockView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        preInit();
    }

    public void setContentBlockListener(ContentBlockListView.ContentBlockListener listener) {
        this.listener = listener;
    }

    /**
     * Runs inside the superclass constructor, before any subclass field initializers, so init must
     * not rely on values that a subclass assigns in its field declarations.
     */
    private void preInit() {
        this.themeColor = new ThemeColor();
        if (getContext() instanceof BaseActivity) {
            this.themeColor = ((BaseActivity) getContext()).getThemeColor();
        }
        init();
    }

    protected abstract void init();

    public void setParent(ViewGroup parent) {
        this.parent = parent;
    }

    /**
     * view is an earlier block whose slider height is copied for Banner and Marquee types, so the
     * new block starts at that height; parent may be null.
     */
    public static ContentBlockView createView(Context context, ViewGroup parent, ContentBlockModel model, View view, boolean isDigest) {
        ContentBlockView contentBlockView = null;
        switch (model.type) {
            case Menu:
                contentBlockView = new MenuBlockView(context);
                break;
            case MenuGroup:
                contentBlockView = new MenuGroupBlockView(context);
                break;
            case Banner:
                contentBlockView = new BannerBlockView(context);
                if (view instanceof BannerBlockView) {
                    ((BannerBlockView) contentBlockView).setSliderHeight(((BannerBlockView) view).getSliderHeight());
                }
                break;
            case Marquee:
                contentBlockView = new MarqueeBlockView(context);
                if (view instanceof MarqueeBlockView) {
                    ((MarqueeBlockView) contentBlockView).setSliderHeight(((MarqueeBlockView) view).getSliderHeight());
                }
                break;
            case TweetMarquee:
                contentBlockView = new TweetMarqueeBlockView(context);
                break;
            case Widget:
                contentBlockView = new WidgetBlockView(context);
                break;
            case DigestMargin:
                contentBlockView = new DigestMarginView(context);
                break;
            case Booth:
                contentBlockView = new WidgetBoothBlockView(context);
                break;
            case Schedule:
                contentBlockView = new WidgetScheduleBlockView(context);
                break;
            case Sns:
                contentBlockView = new WidgetSnsBlockView(context);
                break;
            case Coupon:
                contentBlockView = new WidgetCouponBlockView(context);
                break;
            case Questionnaire:
                contentBlockView = new WidgetQuestionnaireBlockView(context);
                break;
            case LiveMap:
                contentBlockView = new WidgetLiveMapBlockView(context);
                break;
            // Portal
            case PortalWidget:
                contentBlockView = new PortalWidgetBlockView(context);
                break;
            case PortalDigestMargin:
                contentBlockView = new PortalDigestMarginView(context);
                break;
            case PortalMenu:
                contentBlockView = new PortalMenuBlockView(context);
                break;
            case PortalMenuGroup:
                contentBlockView = new PortalMenuGroupBlockView(context);
                break;
            case PortalEventBrowsingHistory:
                contentBlockView = new PortalWidgetBrowsingHistoryBlockView(context);
                break;
            case PortalPickUpEvent:
                contentBlockView = new PortalWidgetPickUpEventBlockView(context);
                break;
            default:
                break;
        }
        // isDigest and parent are set before setModel so the subclass can read them while it
        // applies the model.
        if (contentBlockView != null) {
            contentBlockView.isDigest = isDigest;
            contentBlockView.setParent(parent);
            contentBlockView.setModel(model);
        }
        // Unmapped types leave the view null, and a view that is GONE after setModel is replaced
        // too, so callers always get a non-null block.
        if (contentBlockView == null || contentBlockView.getVisibility() == GONE) {
            contentBlockView = new EmptyContentBlockView(context);
        }

        return contentBlockView;
    }

    protected abstract void setModel(ContentBlockModel model);

    /**
     * Empty here; subclasses that override it supply any refresh behavior.
     */
    public void refresh() {
    }

    /**
     * Call this when a block's content size changes; otherwise onMeasure keeps reporting the old
     * cached size.
     */
    public void resetMeasure() {
        this.measuredHeight = -1;
        this.measuredWidth = -1;
    }
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (isRepeatMeasure) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        } else {
            // Once cached, later specs are ignored: a block first measured at 1080 by 300 still
            // reports 1080 by 300 when a later pass offers 720 wide, and its children are not
            // measured again.
            if (measuredWidth == -1 && measuredHeight == -1) {
                super.onMeasure(widthMeasureSpec, heightMeasureSpec);
                this.measuredHeight = getMeasuredHeight();
                this.measuredWidth = getMeasuredWidth();
            }
            // Every onMeasure path must call setMeasuredDimension; this call reports the cached
            // size, including right after the first measurement.
            setMeasuredDimension(measuredWidth, measuredHeight);
        }
    }
}
