/*
 * Base for widget content builders. The constructor stores the context, block model, parent and
 * optional click listener, and reads the current theme colours. setup inflates the layout chosen
 * by getLayoutId into the parent and hands the result to setupView.
 */
package jp.co.calsazo.eventos.ui.event.view;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import jp.co.calsazo.eventos.common.contentblock.ContentBlockModel;
import jp.co.calsazo.eventos.common.module.ThemeColor;
import jp.co.calsazo.eventos.db.event.worker.ThemeColorWorker;
import jp.co.calsazo.eventos.model.event.ViewInfo;
import jp.co.calsazo.eventos.page.event.PageInfo;

abstract public class WidgetContentViewFactory {
    protected Context context;
    protected ContentBlockModel model;
    protected ViewGroup parent;
    protected WidgetContentListener listener;
    protected ThemeColor themeColor;

    public WidgetContentViewFactory(Context context, ContentBlockModel model, ViewGroup parent) {
        // Leaves the listener null; subclasses check it before forwarding a tap.
        this(context, model, parent, null);
    }

    public WidgetContentViewFactory(Context context, ContentBlockModel model, ViewGroup parent, WidgetContentListener listener) {
        this.context = context;
        this.model = model;
        this.parent = parent;
        this.listener = listener;
        this.themeColor = new ThemeColorWorker().get();

    }

    public void setup() {
        // When a parent is given, View.inflate attaches the layout and returns the parent itself,
        // so setupView looks up its views by id inside it.
        setupView(View.inflate(this.context, getLayoutId(), this.parent));
    }

    abstract void setupView(View view);

    abstract int getLayoutId();


    public interface WidgetContentListener {
        void onClickLink(PageInfo pageInfo, @ViewInfo.ShowType int showType);
    }
}
