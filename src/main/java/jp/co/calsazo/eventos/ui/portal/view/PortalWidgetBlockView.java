/*
 * Builds the body of a portal widget block. setModelContent checks the model's concrete type,
 * picks a matching content view factory and calls its setup, which inflates that widget's layout
 * into contentArea. Several factory getters also change this block itself: they hide the header or
 * its "more" button, or install a click handler on the whole block that reads web link or web page
 * rows at tap time. Every click, whether it comes from a factory or from the block, ends in
 * widgetOnClickLink, which stamps the digest flag on the page info and passes it to the block's
 * listener.
 */
package jp.co.calsazo.eventos.ui.portal.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

import java.util.List;

import jp.co.calsazo.eventos.R;
import jp.co.calsazo.eventos.common.contentblock.ContentBlockModel;
import jp.co.calsazo.eventos.common.module.PortalModule;
import jp.co.calsazo.eventos.db.base.entity.WebLinkEntity;
import jp.co.calsazo.eventos.db.portal.worker.PortalInformationWorker;
import jp.co.calsazo.eventos.db.portal.worker.PortalUnitedWebLinkWorker;
import jp.co.calsazo.eventos.db.portal.worker.PortalWebLinkWorker;
import jp.co.calsazo.eventos.db.portal.worker.PortalWebPageWorker;
import jp.co.calsazo.eventos.model.event.ViewInfo;
import jp.co.calsazo.eventos.model.portal.PortalCommonWidgetBlockModel;
import jp.co.calsazo.eventos.model.portal.PortalEventDirectAccessWidgetBlockModel;
import jp.co.calsazo.eventos.model.portal.PortalEventSearchWidgetBlockModel;
import jp.co.calsazo.eventos.model.portal.PortalInformationWidgetBlockModel;
import jp.co.calsazo.eventos.model.portal.PortalUnitedWebLinkWidgetBlockModel;
import jp.co.calsazo.eventos.model.portal.PortalWebLinkWidgetBlockModel;
import jp.co.calsazo.eventos.model.portal.PortalWebPageBlockModel;
import jp.co.calsazo.eventos.page.portal.PortalPageInfo;
import jp.co.calsazo.eventos.ui.base.activity.BaseActivity;
import jp.co.calsazo.eventos.ui.event.view.WidgetBlockView;

public class PortalWidgetBlockView extends WidgetBlockView {
    private static final String TAG = "PortalWidgetBlockView";

    public PortalWidgetBlockView(Context context) {
        super(context);
    }

    public PortalWidgetBlockView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public PortalWidgetBlockView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Chooses the factory by instanceof, and the first matching branch wins. The getters below are
     * protected and also set header visibility and click handlers, so an override must keep those
     * side effects or replace them.
     */
    @Override
    protected void setModelContent(ContentBlockModel model) {
        // Stays null when the model matches no branch, and then nothing is inflated into
        // contentArea.
        PortalWidgetContentViewFactory portalWidgetContentViewFactory = null;

        if (model instanceof PortalCommonWidgetBlockModel) {
            portalWidgetContentViewFactory = getPortalWidgetContentCommonViewFactory(model);
        } else if (model instanceof PortalInformationWidgetBlockModel) {
            portalWidgetContentViewFactory = getPortalWidgetInformationViewFactory(model);

            PortalInformationWorker portalInformationWorker = new PortalInformationWorker();
            // When the worker reports that the widget doesn't need more rows than it shows, the
            // header stops acting as a link and loses its "more" affordance. The else case sets
            // nothing, so the header keeps the state the base view gave it.
            if(!portalInformationWorker.isMoreWidgetNumberOfDisplay(model.contentId)) {
                setIsHeaderClick(false);
                setIsHeaderMore(false);
            }

        } else if (model instanceof PortalUnitedWebLinkWidgetBlockModel) {
            portalWidgetContentViewFactory = getPortalWidgetUnitedWebLinkViewFactory(model);

            PortalUnitedWebLinkWorker portalUnitedWebLinkWorker = new PortalUnitedWebLinkWorker();
            // Same rule as the information widget, checked against the united web link data for
            // this content id.
            if(!portalUnitedWebLinkWorker.isMoreWidgetNumberOfDisplay(model.contentId)) {
                setIsHeaderClick(false);
                setIsHeaderMore(false);
            }

        } else if (model instanceof PortalWebLinkWidgetBlockModel) {
            portalWidgetContentViewFactory = getPortalWidgetWebLinkViewFactory(model);

        } else if (model instanceof PortalWebPageBlockModel) {
            portalWidgetContentViewFactory = getPortalWidgetWebPageViewFactory(model);

        } else if (model instanceof PortalEventSearchWidgetBlockModel) {
            portalWidgetContentViewFactory = getPortalWidgetEventSearchViewFactory(model);

        }  else if (model instanceof PortalEventDirectAccessWidgetBlockModel) {
            portalWidgetContentViewFactory = getPortalWidgetDirectAccessViewFactory(model);

        }

        if (portalWidgetContentViewFactory != null) {
            portalWidgetContentViewFactory.setup();
        }
    }

    /**
     * Uses the three-argument factory constructor, so this factory holds no click listener and its
     * content can't raise onClickLink.
     */
    protected PortalWidgetContentCommonViewFactory getPortalWidgetContentCommonViewFactory(ContentBlockModel model){
        return new PortalWidgetContentCommonViewFactory(getContext(), (PortalCommonWidgetBlockModel) model, contentArea);
    }

    protected PortalWidgetInformationViewFactory getPortalWidgetInformationViewFactory(ContentBlockModel model){
        // Routes factory clicks through widgetOnClickLink rather than straight to listener, so the
        // digest flag is stamped and any subclass override of widgetOnClickLink still applies.
        PortalWidgetContentViewFactory.PortalWidgetContentListener portalWidgetContentListener = new PortalWidgetContentViewFactory.PortalWidgetContentListener() {
            @Override
            public void onClickLink(PortalPageInfo info, @ViewInfo.ShowType int showType) {
                widgetOnClickLink(info, showType);
            }
        };
        return new PortalWidgetInformationViewFactory(getContext(), (PortalInformationWidgetBlockModel) model, contentArea, portalWidgetContentListener );
    }

    protected PortalWidgetUnitedWebLinkViewFactory getPortalWidgetUnitedWebLinkViewFactory(ContentBlockModel model){
        PortalWidgetContentViewFactory.PortalWidgetContentListener portalWidgetContentListener = new PortalWidgetContentViewFactory.PortalWidgetContentListener() {
            @Override
            public void onClickLink(PortalPageInfo info, @ViewInfo.ShowType int showType) {
                widgetOnClickLink(info, showType);
            }
        };
        return new PortalWidgetUnitedWebLinkViewFactory(getContext(), (PortalUnitedWebLinkWidgetBlockModel) model, contentArea , portalWidgetContentListener);
    }

    protected PortalWidgetWebLinkViewFactory getPortalWidgetWebLinkViewFactory(ContentBlockModel model){
        // Copied into a final local so the anonymous click handler below can capture it.
        final int content_id = model.contentId;

        // A web link widget opens its single target from the block click, so the "more" button is
        // hidden.
        headerMoreButtonTextView.setVisibility(View.GONE);

        // Tapping anywhere on the block resolves the link when the tap happens, not when the block
        // is built, so it reflects the rows stored at that moment.
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                PortalWebLinkWorker portalWebLinkWorker = new PortalWebLinkWorker();
                List<WebLinkEntity> webLinkList = portalWebLinkWorker.getByContentId(content_id);
                if (webLinkList != null && !webLinkList.isEmpty()) {
                    // Only the first stored link is used. Other rows for the same content id are
                    // ignored.
                    WebLinkEntity weblink= webLinkList.get(0);
                    // External links open a URL through the activity, with an optional
                    // confirmation dialog, and a null dialog message is sent as an empty string.
                    // Internal links open the portal web link page as a modal.
                    if(weblink.items.external) {
                        // When the context is not a BaseActivity, an external link tap does
                        // nothing.
                        if (getContext() instanceof BaseActivity) {
                            ((BaseActivity)getContext()).urlOpenAlsoWithDialog(weblink.items.external_dialog_visible,
                                    weblink.items.url,
                                    weblink.items.external_dialog_message != null ? weblink.items.external_dialog_message : "");
                        }
                    } else {
                        PortalPageInfo portalPageInfo = new PortalPageInfo(PortalModule.MODULE_ID_PORTAL_WEB_LINK, content_id);
                        widgetOnClickLink(portalPageInfo, ViewInfo.SHOW_TYPE_MODAL);
                    }
                } else {
                    // With no stored link, the page info carries -1 in place of the module id.
                    PortalPageInfo portalPageInfo = new PortalPageInfo(-1, content_id);
                    widgetOnClickLink(portalPageInfo, ViewInfo.SHOW_TYPE_MODAL);
                }
            }
        });
        PortalWidgetContentViewFactory.PortalWidgetContentListener portalWidgetContentListener = new PortalWidgetContentViewFactory.PortalWidgetContentListener() {
            @Override
            public void onClickLink(PortalPageInfo info, @ViewInfo.ShowType int showType) {
                widgetOnClickLink(info, showType);
            }
        };
        return new PortalWidgetWebLinkViewFactory(getContext(), (PortalWebLinkWidgetBlockModel) model, contentArea, portalWidgetContentListener);
    }

    protected PortalWidgetWebPageViewFactory getPortalWidgetWebPageViewFactory(ContentBlockModel model){
        final int content_id = model.contentId;

        // The same pattern as the web link widget: the "more" button is hidden and the whole block
        // is the tap target.
        headerMoreButtonTextView.setVisibility(View.GONE);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                PortalWebPageWorker portalWebPageWorker = new PortalWebPageWorker();
                // Passes -1 as the module id when no web page row exists for this content id, and
                // otherwise passes the portal web page module id. Both cases open as a modal.
                if(portalWebPageWorker.getByContentId(content_id) == null) {
                    PortalPageInfo portalPageInfo = new PortalPageInfo(-1, content_id);
                    widgetOnClickLink(portalPageInfo, ViewInfo.SHOW_TYPE_MODAL);
                } else {
                    PortalPageInfo portalPageInfo = new PortalPageInfo(PortalModule.MODULE_ID_PORTAL_WEB_PAGE , content_id);
                    widgetOnClickLink(portalPageInfo, ViewInfo.SHOW_TYPE_MODAL);
                }
            }
        });

        PortalWidgetContentViewFactory.PortalWidgetContentListener portalWidgetContentListener = new PortalWidgetContentViewFactory.PortalWidgetContentListener() {
            @Override
            public void onClickLink(PortalPageInfo info, @ViewInfo.ShowType int showType) {
                widgetOnClickLink(info, showType);
            }
        };
        return new PortalWidgetWebPageViewFactory(getContext(), (PortalWebPageBlockModel) model, contentArea, portalWidgetContentListener);
    }


    protected PortalWidgetEventSearchViewFactory getPortalWidgetEventSearchViewFactory(ContentBlockModel model) {
        // The event search widget hides the entire header row, not just its "more" button.
        findViewById(R.id.widget_header).setVisibility(View.GONE);

        PortalWidgetContentViewFactory.PortalWidgetContentListener portalWidgetContentListener = new PortalWidgetContentViewFactory.PortalWidgetContentListener() {
            @Override
            public void onClickLink(PortalPageInfo info, @ViewInfo.ShowType int showType) {
                widgetOnClickLink(info, showType);
            }
        };
        return new PortalWidgetEventSearchViewFactory(getContext(), (PortalEventSearchWidgetBlockModel) model, contentArea, portalWidgetContentListener);
    }

    protected PortalWidgetDirectAccessViewFactory getPortalWidgetDirectAccessViewFactory(ContentBlockModel model) {
        findViewById(R.id.widget_header).setVisibility(View.GONE);
        // Replaces any block-wide click handler with one that does nothing, so only the factory's
        // own buttons react to taps.
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {}
        });

        PortalWidgetContentViewFactory.PortalWidgetContentListener portalWidgetContentListener = new PortalWidgetContentViewFactory.PortalWidgetContentListener() {
            @Override
            public void onClickLink(PortalPageInfo info, @ViewInfo.ShowType int showType) {
                widgetOnClickLink(info, showType);
            }
        };
        return new PortalWidgetDirectAccessViewFactory(getContext(), (PortalEventDirectAccessWidgetBlockModel) model, contentArea, portalWidgetContentListener);
    }

    /**
     * Drops the click when no listener is attached. Otherwise it writes isDigest into the given
     * info, so the same object passed in is changed, and then forwards it with the unchanged
     * showType.
     */
    protected void widgetOnClickLink(PortalPageInfo info, @ViewInfo.ShowType int showType) {
        if (listener != null) {
            info.isSourceDigest = isDigest;
            listener.onClickLink(info, showType);
        }
    }
}
