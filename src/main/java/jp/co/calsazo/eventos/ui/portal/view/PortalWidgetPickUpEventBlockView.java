/*
 * A portal top block that shows the pick-up event list, drawn by a
 * PortalWidgetPickUpEventViewFactory. setModelContent counts the pick-up events and loads the
 * widget settings for the model's content id. It shows the block and runs the factory only when at
 * least one event and a settings row exist. The header link is turned on only when more events
 * exist than the configured display count. Link clicks from the factory come back through
 * widgetOnClickLink, which marks whether they started from a digest screen before passing them to
 * this block's listener. refresh repeats the whole setup from the stored model.
 */
package jp.co.calsazo.eventos.ui.portal.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.Nullable;

import jp.co.calsazo.eventos.common.contentblock.ContentBlockModel;
import jp.co.calsazo.eventos.db.portal.entity.PortalPickupWidgetEntity;
import jp.co.calsazo.eventos.db.portal.worker.PortalEventWorker;
import jp.co.calsazo.eventos.db.portal.worker.PortalPickupWorker;
import jp.co.calsazo.eventos.model.event.ViewInfo;
import jp.co.calsazo.eventos.model.portal.PortalPickUpEventBlockModel;
import jp.co.calsazo.eventos.page.portal.PortalPageInfo;

public class PortalWidgetPickUpEventBlockView extends PortalWidgetBlockView {
    private static final String TAG = "PortalWidgetPickUpEventBlockView";

    /**
     * Last model given to setModelContent; refresh replays it.
     */
    private PortalPickUpEventBlockModel model;

    public PortalWidgetPickUpEventBlockView(Context context) {
        super(context);
    }
    public PortalWidgetPickUpEventBlockView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }
    public PortalWidgetPickUpEventBlockView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * ブロック内のコンテンツを設定する<br>
     * @param contentBlockModel ブロックモデル
     */
    @Override
    protected void setModelContent(ContentBlockModel contentBlockModel) {
        // Casting means any model type other than PortalPickUpEventBlockModel fails here with
        // ClassCastException.
        this.model = (PortalPickUpEventBlockModel)contentBlockModel;
        final PortalWidgetPickUpEventViewFactory viewFactory = getPortalWidgetPickUpEventViewFactory(this.model);
        PortalEventWorker eventWorker = new PortalEventWorker();
        // Total pick-up events for this content, compared below with the configured display count.
        int totalItemCount  = eventWorker.getCountPickUpEvents(this.model.contentId);

        PortalPickupWorker pickUpWorker = new PortalPickupWorker();
        PortalPickupWidgetEntity pickupEntity = pickUpWorker.getWidgetByContentId(this.model.contentId);

        // Both an event and a settings row are required; otherwise the block is hidden and the
        // factory is never set up.
        if (totalItemCount > 0 && pickupEntity != null) {


            /** 表示≫ **/
            this.displayWidget(true);

            if (viewFactory != null) {
                viewFactory.setup();
                // The header is clickable and shows its more marker only when events are left out.
                // For example, 8 events with number_of_display 5 enable it, and 5 events with 5
                // disable it.
                if(pickupEntity.number_of_display < totalItemCount){
                    setIsHeaderClick(true);
                    setIsHeaderMore(true);
                }else{
                    setIsHeaderClick(false);
                    setIsHeaderMore(false);
                }
            }
        } else {
            /** 非表示≫ **/
            this.displayWidget(false);
        }

    }

    /**
     * PortalWidgetPickUpEventViewFactoryの取得
     * @return PortalWidgetPickUpEventViewFactory区画
     */
    protected PortalWidgetPickUpEventViewFactory getPortalWidgetPickUpEventViewFactory(ContentBlockModel managerModel) {
        // Sends factory clicks through widgetOnClickLink so the digest flag is set before this
        // block's listener sees them.
        PortalWidgetContentViewFactory.PortalWidgetContentListener widgetlistener = new PortalWidgetContentViewFactory.PortalWidgetContentListener() {
            @Override
            public void onClickLink(PortalPageInfo pageInfo, @ViewInfo.ShowType int type) {
                widgetOnClickLink(pageInfo, type);
            }
        };
        return new PortalWidgetPickUpEventViewFactory(getContext(), (PortalPickUpEventBlockModel)managerModel, this.contentArea, widgetlistener);
    }

    /**
     * ウィジェットのリンククリック時の処理
     * @param pageInfo 遷移ページ情報
     * @param type 遷移タイプ
     */
    @Override
    protected void widgetOnClickLink(PortalPageInfo pageInfo, @ViewInfo.ShowType int type) {
        // ダイジェスト画面からの遷移の場合はpageInfoのsourceDigestをtrueにする
        if (listener != null) {
            // The flag is written into the caller's pageInfo object itself, copying this block's
            // isDigest state.
            pageInfo.isSourceDigest = this.isDigest;
            listener.onClickLink(pageInfo, type);
        }
    }

    /**
     * ブロックを再描画する
     * 既にデータ取得済みのモデルの情報から再描画処理を呼び出す
     */
    @Override
    public void refresh() {
        // Does nothing before the first setModelContent; after that, counts and settings are read
        // again and the rows are rebuilt.
        if (model != null) {
            this.setModelContent(model);
        }
    }
}
