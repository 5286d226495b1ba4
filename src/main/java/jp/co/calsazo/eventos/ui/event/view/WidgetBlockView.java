/*
 * Draws a content block as a titled widget: a themed header with icon, title and a more arrow sits
 * above a content area filled by a factory chosen for each model type. init inflates the shared
 * layout, caches the header views and applies the theme colors. setModel then checks the model,
 * sets the title and icon, and calls setModelContent, which picks the factory for the model's
 * concrete type and calls its setup. Clicks from the factories, and the whole-block clicks set for
 * web links and web pages, all pass through widgetOnClickLink to the inherited listener. The
 * protected setters let subclasses show or hide the header, its arrow and the whole widget.
 */
package jp.co.calsazo.eventos.ui.event.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import java.util.List;

import jp.co.calsazo.eventos.R;
import jp.co.calsazo.eventos.common.EventFileLoader;
import jp.co.calsazo.eventos.common.FileLoader;
import jp.co.calsazo.eventos.common.PortalFileLoader;
import jp.co.calsazo.eventos.common.contentblock.ContentBlockModel;
import jp.co.calsazo.eventos.common.contentblock.ContentBlockView;
import jp.co.calsazo.eventos.common.module.Module;
import jp.co.calsazo.eventos.common.module.ThemeColor;
import jp.co.calsazo.eventos.db.base.entity.WebLinkEntity;
import jp.co.calsazo.eventos.db.event.worker.InformationWorker;
import jp.co.calsazo.eventos.db.event.worker.UnitedWebLinkWorker;
import jp.co.calsazo.eventos.db.event.worker.WebLinkWorker;
import jp.co.calsazo.eventos.db.event.worker.WebPageWorker;
import jp.co.calsazo.eventos.model.event.CommonWidgetBlockModel;
import jp.co.calsazo.eventos.model.event.InformationWidgetBlockModel;
import jp.co.calsazo.eventos.model.event.ReportRssWidgetBlockModel;
import jp.co.calsazo.eventos.model.event.UnitedWebLinkWidgetBlockModel;
import jp.co.calsazo.eventos.model.event.ViewInfo;
import jp.co.calsazo.eventos.model.event.WebLinkWidgetBlockModel;
import jp.co.calsazo.eventos.model.event.WebPageBlockModel;
import jp.co.calsazo.eventos.model.event.WidgetBlockModel;
import jp.co.calsazo.eventos.model.portal.PortalWidgetBlockModel;
import jp.co.calsazo.eventos.page.event.PageInfo;
import jp.co.calsazo.eventos.ui.base.activity.BaseActivity;

public class WidgetBlockView extends ContentBlockView {
    private static final String TAG = "WidgetBlockView";

    /**
     * Copied from the hosting BaseActivity in init. It stays false under any other context, which
     * selects the event-side model check and file loader.
     */
    protected boolean isPortal;
    protected LayoutInflater inflater;
    protected ConstraintLayout widgetHeader;
    protected ImageView headerIcon;
    protected TextView headerTitle;
    protected View headerMoreBtn;
    protected ImageView headerMoreButtonTextView;
    protected ViewGroup contentArea;
    protected LinearLayout contentBaseLayout;
    /**
     * Created in setModel as the portal or the event loader according to isPortal; null until a
     * model has been set.
     */
    protected FileLoader loader;

    public WidgetBlockView(Context context) {
        super(context);
    }

    public WidgetBlockView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public WidgetBlockView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void init() {
        View.inflate(getContext(), R.layout.block_widget_base, this);

        contentBaseLayout = (LinearLayout)findViewById(R.id.content_base_layout);
        widgetHeader = (ConstraintLayout)findViewById(R.id.widget_header);
        headerIcon = (ImageView) widgetHeader.findViewById(R.id.widget_header_icon);
        headerTitle = (TextView) widgetHeader.findViewById(R.id.widget_header_title);
        headerMoreBtn = widgetHeader.findViewById(R.id.widget_detail_btn);
        contentArea = (ViewGroup)findViewById(R.id.block_content_area);
        headerMoreButtonTextView = (ImageView) widgetHeader.findViewById(R.id.widget_detail_btnl);
        // Default theme, replaced by the activity's theme when the context is a BaseActivity; the
        // colors below are read from whichever one results.
        themeColor = new ThemeColor();
        if(getContext() instanceof BaseActivity) {
            themeColor = ((BaseActivity)getContext()).getThemeColor();
            isPortal = ((BaseActivity)getContext()).isPortal;
        }
        contentBaseLayout.setBackgroundColor(themeColor.background.base);
        headerTitle.setTextColor(themeColor.background.text);

        // ウィジェットヘッダー部分のコントラーストスピネットにアイコン色を合わせる。
        // 1) ウィジェットヘッダー部右側の"〉" アイコンの色
        // 2) ウィジェットヘッダーの下部の境界線の色。
        headerMoreButtonTextView.setColorFilter(themeColor.background.text);
        findViewById(R.id.widget_header_bottom_border).setBackgroundColor(themeColor.background.text);
    }

    @Override
    protected void setModel(ContentBlockModel model) {
        if(model == null) return;

        // The accepted model type depends on the mode: a portal screen needs a
        // PortalWidgetBlockModel and an event screen needs a WidgetBlockModel. Any other type
        // leaves the view without title or content.
        if (isPortal) {
            if (!(model instanceof PortalWidgetBlockModel)) return;
        } else {
            if (!(model instanceof WidgetBlockModel)) return;
        }

        // ファイルローダーの準備
        loader = (isPortal) ? new PortalFileLoader() : new EventFileLoader();

        // タイトル、アイコンの設定
        headerTitle.setText(model.title);
        // An empty URL is treated like null and hides the icon instead of loading nothing.
        if (model.iconUrl != null && model.iconUrl.length() > 0) {
            loader.loadServiceImage(model.iconUrl, headerIcon);
        } else {
            headerIcon.setVisibility(View.GONE);
        }
        // Runs after the header is filled, since the web link and web page branches change the
        // header arrow and the block's click handling.
        setModelContent(model);
    }


    /**
     * Chooses the content factory by the model's concrete type, taking the first matching branch
     * in the order written. A model of none of these types gets no content, only the header.
     * Creating a factory can also change the header, as the united web link and information
     * branches do.
     */
    protected void setModelContent(ContentBlockModel model) {
        WidgetContentViewFactory contentViewFactory = null;

        // ウィジェットコンテンツの種類を分けて格納
        if (model instanceof CommonWidgetBlockModel) {
            contentViewFactory = getWidgetContentCommonViewFactory(model);
        } else if (model instanceof ReportRssWidgetBlockModel) {
            contentViewFactory = getWidgetContentRssReportViewFactory(model);
        } else if(model instanceof UnitedWebLinkWidgetBlockModel) {
            contentViewFactory = getWidgetUnitedWebLinkViewFactory(model);
            UnitedWebLinkWorker uw = new UnitedWebLinkWorker();
            // When the worker's isMoreWidgetNumberOfDisplay check for this content id returns
            // false, the header gets an empty click handler and the more arrow is hidden.
            if(!uw.isMoreWidgetNumberOfDisplay(model.contentId)){
                setIsHeaderClick(false);
                setIsHeaderMore(false);
            }
        } else if (model instanceof InformationWidgetBlockModel) {
            contentViewFactory = getWidgetInformationViewFactory(model);
            InformationWorker iw = new InformationWorker();
            // Same header rule as the united web link branch, checked through the information
            // worker instead.
            if(!iw.isMoreWidgetNumberOfDisplay(model.contentId)){
                setIsHeaderClick(false);
                setIsHeaderMore(false);
            }
        } else if (model instanceof WebLinkWidgetBlockModel) {
            contentViewFactory = getWidgetWebLinkViewFactory(model);
        } else if (model instanceof WebPageBlockModel) {
            contentViewFactory = getWidgetWebPageViewFactory(model);
        }
        if (contentViewFactory != null) {
            // setup fills contentArea; it is skipped when no branch matched.
            contentViewFactory.setup();
        }
    }

    /**
     * Each factory getter that takes a listener wraps widgetOnClickLink, so taps inside the
     * content get the digest flag and reach the block listener the same way the whole-block clicks
     * do.
     */
    protected WidgetContentRssReportViewFactory getWidgetContentRssReportViewFactory(ContentBlockModel model) {
        WidgetContentViewFactory.WidgetContentListener widgetLister = new WidgetContentViewFactory.WidgetContentListener() {
            @Override
            public void onClickLink(PageInfo pageInfo, @ViewInfo.ShowType int showType) {
                widgetOnClickLink(pageInfo, showType);
            }
        };
        return new WidgetContentRssReportViewFactory(getContext(), (ReportRssWidgetBlockModel) model, contentArea, widgetLister);
    }

    protected WidgetContentCommonViewFactory getWidgetContentCommonViewFactory(ContentBlockModel model) {
        // The common factory receives no click listener, so its content has no route to
        // widgetOnClickLink from here.
        return new WidgetContentCommonViewFactory(getContext(), (CommonWidgetBlockModel) model, contentArea);
    }

    protected WidgetInformationViewFactory getWidgetInformationViewFactory(ContentBlockModel model) {
        WidgetContentViewFactory.WidgetContentListener widgetLister = new WidgetContentViewFactory.WidgetContentListener() {
            @Override
            public void onClickLink(PageInfo pageInfo, @ViewInfo.ShowType int showType) {
                widgetOnClickLink(pageInfo, showType);
            }
        };
        return new WidgetInformationViewFactory(getContext(), (InformationWidgetBlockModel) model, contentArea, widgetLister);
    }

    protected WidgetUnitedWebLinkViewFactory getWidgetUnitedWebLinkViewFactory(ContentBlockModel model){
        WidgetContentViewFactory.WidgetContentListener widgetLister = new WidgetContentViewFactory.WidgetContentListener() {
            @Override
            public void onClickLink(PageInfo pageInfo, @ViewInfo.ShowType int showType) {
                widgetOnClickLink(pageInfo, showType);
            }
        };
        return new WidgetUnitedWebLinkViewFactory(getContext(), (UnitedWebLinkWidgetBlockModel) model, contentArea, widgetLister);
    }

    /**
     * Turns the whole block into a link: the arrow is hidden, and a block click listener decides
     * at tap time, from the database, how to open the content.
     */
    protected WidgetWebLinkViewFactory getWidgetWebLinkViewFactory(ContentBlockModel model) {

        final int content_id = model.contentId;

        //ウィジェット自体にアイコンを付けないようにするため
        headerMoreButtonTextView.setVisibility(View.GONE);

        setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // 外部リンクかどうかによって遷移方法を変える
                WebLinkWorker worker = new WebLinkWorker();
                // Queried on every tap rather than at setup, so the target follows the stored data
                // at the moment of the click.
                List<WebLinkEntity> webLinkList = worker.getByContentId(content_id);

                if (webLinkList != null && !webLinkList.isEmpty()) {
                    // Only the first stored entry decides the behaviour; any further entries are
                    // ignored.
                    WebLinkEntity webLinkEntity = webLinkList.get(0);
                    // An external entry is handed to the activity with its dialog flag, URL and
                    // message, with a null message passed as an empty string. Under any context
                    // other than a BaseActivity the tap does nothing.
                    if (webLinkEntity.items.external) {
                        // 外部ブラウザで表示 ここで起動
                        if(getContext() instanceof BaseActivity) {
                            ((BaseActivity) getContext()).urlOpenAlsoWithDialog(
                                    webLinkEntity.items.external_dialog_visible, webLinkEntity.items.url,
                                    (webLinkEntity.items.external_dialog_message == null) ? "" : webLinkEntity.items.external_dialog_message);
                        }
                    } else {
                        // 内部ブラウザで表示
                        PageInfo pageInfo = new PageInfo(Module.MODULE_ID_WEB_LINK, content_id);
                        // An internal entry opens as a modal page of the web link module for this
                        // content id.
                        widgetOnClickLink(pageInfo, ViewInfo.SHOW_TYPE_MODAL);
                    }
                } else {
                    // With no stored entry a page is still opened modally, built from module id -1
                    // and the content id.
                    PageInfo pageInfo = new PageInfo(-1, content_id);
                    widgetOnClickLink(pageInfo, ViewInfo.SHOW_TYPE_MODAL);
                }
            }
        });

        WidgetContentViewFactory.WidgetContentListener widgetLister = new WidgetContentViewFactory.WidgetContentListener() {
            @Override
            public void onClickLink(PageInfo pageInfo, @ViewInfo.ShowType int showType) {
                widgetOnClickLink(pageInfo, showType);
            }
        };
        return new WidgetWebLinkViewFactory(getContext(), (WebLinkWidgetBlockModel) model, contentArea, widgetLister);
    }

    /**
     * Same pattern as the web link getter: the arrow is hidden and the whole block opens a modal
     * page chosen at tap time.
     */
    protected WidgetWebPageViewFactory getWidgetWebPageViewFactory(ContentBlockModel model) {

        final int content_id = model.contentId;

        //ウィジェット自体にアイコンを付けないようにするため
        headerMoreButtonTextView.setVisibility(View.GONE);

        setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                WebPageWorker worker = new WebPageWorker();

                // A missing record gives module id -1 and a stored one gives the web page module,
                // both with this content id and modal display.
                if(worker.getByContentId(content_id) == null) {
                    PageInfo pageInfo = new PageInfo(-1, content_id);
                    widgetOnClickLink(pageInfo, ViewInfo.SHOW_TYPE_MODAL);
                } else {

                    PageInfo pageInfo = new PageInfo(Module.MODULE_ID_WEB_PAGE, content_id);
                    widgetOnClickLink(pageInfo, ViewInfo.SHOW_TYPE_MODAL);

                }
            }
        });

        WidgetContentViewFactory.WidgetContentListener widgetLister = new WidgetContentViewFactory.WidgetContentListener() {
            @Override
            public void onClickLink(PageInfo pageInfo, @ViewInfo.ShowType int showType) {
                widgetOnClickLink(pageInfo, showType);
            }
        };
        return new WidgetWebPageViewFactory(getContext(), (WebPageBlockModel) model, contentArea, widgetLister);
    }


    /**
     * 各ビューからのクリック時の挙動を設定
     */
    protected void widgetOnClickLink(PageInfo pageInfo, @ViewInfo.ShowType int showType) {
        // Without a listener the click is dropped and pageInfo is left as it was. Otherwise
        // pageInfo is tagged with the inherited digest flag before forwarding, which changes the
        // caller's object.
        if (listener != null) {
            pageInfo.isSourceDigest = isDigest;
            listener.onClickLink(pageInfo, showType);
        }
    }

    protected void setIsHeaderVisible(boolean showHeader) {
        // The null guards in these setters make them do nothing when called before init has cached
        // the views.
        if (widgetHeader != null) {
            if (showHeader) {
                widgetHeader.setVisibility(View.VISIBLE);
            } else {
                widgetHeader.setVisibility(View.GONE);
            }
        }
    }

    protected void setIsHeaderClick(boolean isHeaderClick) {
        if (widgetHeader != null) {
            // Passing true clears any handler and marks the header not clickable, but gives it the
            // theme's selectable-item background. Passing false installs an empty handler, which
            // makes the header clickable so its taps stop there, and removes the background.
            if(isHeaderClick){
                widgetHeader.setOnClickListener(null);
                widgetHeader.setClickable(false);
                TypedArray array = this.getContext().obtainStyledAttributes(new int[]{R.attr.selectableItemBackground});
                Drawable drawable = array.getDrawable(0);
                widgetHeader.setBackground(drawable);
                // The TypedArray is recycled only after the drawable has been taken from it, as
                // the platform requires for obtained styled attributes.
                array.recycle();
            } else {
                widgetHeader.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                    }
                });
                widgetHeader.setBackground(null);
            }
        }
    }

    protected void setIsHeaderMore(boolean showIsMore) {
        if (headerMoreButtonTextView != null) {
            if (showIsMore) {
                headerMoreButtonTextView.setVisibility(View.VISIBLE);
            } else {
                headerMoreButtonTextView.setVisibility(View.GONE);
            }
        }
    }

    protected void displayWidget(boolean displayWidget) {
        if (displayWidget) {
            // Looks the layout up again instead of using the cached contentBaseLayout; GONE also
            // removes the widget's space from the layout.
            findViewById(R.id.content_base_layout).setVisibility(View.VISIBLE);
        } else {
            findViewById(R.id.content_base_layout).setVisibility(View.GONE);
        }
    }

}
