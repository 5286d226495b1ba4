/*
 * Base for the views that fill a portal widget's content area. A subclass supplies a layout id and
 * a setupView method. setup inflates that layout into the parent and gives the result to
 * setupView. The constructor reads the portal theme colors once, so setupView can use themeColor,
 * and it keeps an optional click listener that subclasses call to report link taps.
 */
package jp.co.calsazo.eventos.ui.portal.view;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import jp.co.calsazo.eventos.common.contentblock.ContentBlockModel;
import jp.co.calsazo.eventos.common.module.ThemeColor;
import jp.co.calsazo.eventos.db.portal.worker.PortalThemeColorWorker;
import jp.co.calsazo.eventos.model.event.ViewInfo;
import jp.co.calsazo.eventos.page.portal.PortalPageInfo;

public abstract class PortalWidgetContentViewFactory {

    private static final String TAG = "PortalWidgetContentViewFactory";

    protected Context context;
    protected ViewGroup parent;
    protected ContentBlockModel model;
    protected ThemeColor themeColor;

    /**
     * Implemented by the owning block view, which receives the target page and how to show it.
     */
    public interface PortalWidgetContentListener {
        void onClickLink(PortalPageInfo info, @ViewInfo.ShowType int showType);
    }

    protected PortalWidgetContentListener listener;

    public PortalWidgetContentViewFactory(Context context, ContentBlockModel model, ViewGroup parent) {
        // Leaves listener null, so subclasses must check it before calling it.
        this(context, model, parent, null);
    }

    public PortalWidgetContentViewFactory(Context context, ContentBlockModel model, ViewGroup parent, PortalWidgetContentListener listener) {
        this.context = context;
        this.model = model;
        this.parent = parent;
        this.listener = listener;

        PortalThemeColorWorker portalThemeColorWorker = new PortalThemeColorWorker();
        themeColor = portalThemeColorWorker.get();
    }

    public void setup() {
        // View.inflate with a non-null parent attaches the new layout to parent and returns parent
        // itself, so setupView receives the parent and looks up views inside it. Each call adds
        // another copy of the layout.
        View contentView = View.inflate(context, getLayoutId(), parent);

        setupView(contentView);
    }

    abstract int getLayoutId();

    abstract void setupView(View contentView);

}
