/*
 * Builds the pick-up event block of the portal top screen, which has five fixed row slots in its
 * layout. setupView first hides every slot. It then loads the pick-up widget settings for the
 * model's content id and asks the event worker for at most the configured number of pick-up
 * events. Each returned event fills the slot at its list index, with the image, name, description
 * and holding period shown according to the settings. Tapping a slot opens that event's detail
 * screen through the hosting BaseActivity.
 */
package jp.co.calsazo.eventos.ui.portal.view;

import android.content.Context;
import android.graphics.PorterDuff;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

import jp.co.calsazo.eventos.R;
import jp.co.calsazo.eventos.common.PortalFileLoader;
import jp.co.calsazo.eventos.common.util.DateUtils;
import jp.co.calsazo.eventos.db.portal.entity.PortalEventEntity;
import jp.co.calsazo.eventos.db.portal.entity.PortalPickupWidgetEntity;
import jp.co.calsazo.eventos.db.portal.worker.PortalEventWorker;
import jp.co.calsazo.eventos.db.portal.worker.PortalPickupWorker;
import jp.co.calsazo.eventos.model.portal.PortalPickUpEventBlockModel;
import jp.co.calsazo.eventos.ui.base.activity.BaseActivity;
import jp.co.calsazo.eventos.ui.base.view.ImageConstraintLayoutView;

public class PortalWidgetPickUpEventViewFactory extends PortalWidgetContentViewFactory {
    /**
     * Parallel id tables: index i in every array below names one view of the i-th pick-up slot, so
     * all five arrays must keep the same order and length.
     */
    private static int [] LAYOUT = {
            R.id.pickup_area1,
            R.id.pickup_area2,
            R.id.pickup_area3,
            R.id.pickup_area4,
            R.id.pickup_area5
    };
    private static int [] IMAGE_VIEW = {
            R.id.pickup_img1,
            R.id.pickup_img2,
            R.id.pickup_img3,
            R.id.pickup_img4,
            R.id.pickup_img5
    };
    private static int [] TITLE_VIEW = {
            R.id.pickup_title1,
            R.id.pickup_title2,
            R.id.pickup_title3,
            R.id.pickup_title4,
            R.id.pickup_title5
    };
    private static int [] DESC_VIEW = {
            R.id.pickup_desc1,
            R.id.pickup_desc2,
            R.id.pickup_desc3,
            R.id.pickup_desc4,
            R.id.pickup_desc5
    };
    private static int [] PERIOD_VIEW = {
            R.id.pickup_holding_period1,
            R.id.pickup_holding_period2,
            R.id.pickup_holding_period3,
            R.id.pickup_holding_period4,
            R.id.pickup_holding_period5
    };

    /**
     * Number of slots the layout provides and the length of each id array; the hiding loop in
     * setupView covers exactly these.
     */
    private static int MAX_ROW = 5;

    // 開催期間表示用セパレータ
    private final String HOLDING_PERIOD_SEPARATER = " - ";

    final private static String TAG = "PortalWidgetPickUpEventViewFactory";

    private int contentId;  // コンテンツID

    private View contentView;  // 区画コンテンツView


    /**
     * コンストラクタ<br>
     *
     * @param context コンテキスト
     * @param blockModel ブロックモデル
     * @param contentLayout ブロックコンテンツレイアウト
     * @param listener PortalWidgetContentListenerイベントリスナー
     */
    public PortalWidgetPickUpEventViewFactory(Context context, PortalPickUpEventBlockModel blockModel, ViewGroup contentLayout, PortalWidgetContentListener listener) {
        super(context, blockModel, contentLayout, listener);
    }

    /**
     * 区画のレイアウトIDを返す
     *
     * @return 区画のレイアウトID
     */
    @Override
    int getLayoutId() { return R.layout.block_portal_pickup; }

    /**
     * 区画を設定する<br>
     * @param contentView 区画のView
     */
    @Override
    void setupView(View contentView) {
        this.contentView = contentView;
        this.contentId = model.contentId;

        // とりあえずすべて消す
        for (int i = 0; i < MAX_ROW ; i++) {
            // layoutViewの取得
            LinearLayout layoutView = (LinearLayout) contentView.findViewById(LAYOUT[i]);
            // Every slot starts hidden, so only slots filled below become visible. Slots from an
            // earlier, longer list, or all slots when no settings row exists, stay hidden.
            layoutView.setVisibility(View.GONE);
        }

        // ピックアップウィジェットの取得
        PortalPickupWorker pickupWorker = new PortalPickupWorker();
        // Settings for this content: how many events to show and which parts of each event are
        // visible.
        PortalPickupWidgetEntity pickupEntity = pickupWorker.getWidgetByContentId(this.contentId);

        if (model != null && model instanceof PortalPickUpEventBlockModel && pickupEntity != null) {
            LinearLayout layout = contentView.findViewById(R.id.pickup_block_view);
            layout.getDividerDrawable().setColorFilter(themeColor.background.text, PorterDuff.Mode.SRC_ATOP);
            // Tints the slot dividers with the theme's text color at 20% opacity, an alpha of 51
            // after integer division.
            layout.getDividerDrawable().setAlpha(255 * 20 / 100);

            PortalEventWorker eventWorker = new PortalEventWorker();
            // The worker is asked for at most number_of_display events; slot i displays element i
            // of the result.
            List<PortalEventEntity> pickUpEventList = eventWorker.getPickUpEvents(this.contentId, pickupEntity.number_of_display);

            PortalFileLoader loader = new PortalFileLoader();


            for (int i = 0; i < pickUpEventList.size(); i++) {
                // イベント取得
                PortalEventEntity eventEntity = pickUpEventList.get(i);
                // Copied into a final local so each slot's click listener keeps its own event id.
                final int event_id =  eventEntity.id;

                // layoutViewの取得
                LinearLayout layoutView = contentView.findViewById(LAYOUT[i]);
                layoutView.setVisibility(View.VISIBLE);
                // The tap opens the event detail only when the context is a BaseActivity; in any
                // other context it does nothing.
                layoutView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // イベント詳細画面に遷移する
                        if(PortalWidgetPickUpEventViewFactory.this.context instanceof BaseActivity){
                            ((BaseActivity)PortalWidgetPickUpEventViewFactory.this.context).moveEvent(event_id);
                        }
                    }
                });

                ImageConstraintLayoutView imageView     = contentView.findViewById(IMAGE_VIEW[i]);
                TextView titleView                      = contentView.findViewById(TITLE_VIEW[i]);
                TextView descriptionView                = contentView.findViewById(DESC_VIEW[i]);
                TextView holdingPeriodView              = contentView.findViewById(PERIOD_VIEW[i]);

                // 画像が非表示の場合にはその範囲を消す
                if (pickupEntity.thumbnail_visible) {
                    // Each visible branch sets VISIBLE explicitly, so a view hidden by an earlier
                    // setup with different settings is shown again.
                    imageView.setVisibility(View.VISIBLE);
                    // An event without information still gets the image call, with null in place
                    // of the icon URL.
                    if (eventEntity.information == null) {
                        imageView.drawableImageObject(null, true);
                    } else {
                        imageView.drawableImageObject(eventEntity.information.icon_url, true);
                    }
                } else {
                    imageView.setVisibility(View.GONE);
                }

                // 名前の表示非表示
                if (pickupEntity.name_visible) {
                    titleView.setVisibility(View.VISIBLE);
                    titleView.setText(eventEntity.getName());
                    titleView.setTextColor(themeColor.background.text);
                } else {
                    titleView.setVisibility(View.GONE);
                }

                // イベント情報の表示非表示
                if (pickupEntity.description_visible) {
                    descriptionView.setVisibility(View.VISIBLE);
                    // An event without information gets empty text, so no description is left over
                    // from an earlier setup.
                    if (eventEntity.information == null) {
                        descriptionView.setText("");
                    } else {
                        descriptionView.setText(eventEntity.information.explanation);
                    }
                    descriptionView.setTextColor(themeColor.background.text);
                } else {
                    descriptionView.setVisibility(View.GONE);
                }

                // 開催期間の表示非表示
                if (pickupEntity.holding_period_visible) {
                    holdingPeriodView.setVisibility(View.VISIBLE);
                    // The start and end times of the holding period are formatted together by
                    // DateUtils.displayPeriod.
                    holdingPeriodView.setText(DateUtils.displayPeriod(eventEntity.hold_started_at, eventEntity.hold_ended_at));
                    holdingPeriodView.setTextColor(themeColor.background.text);
                } else {
                    holdingPeriodView.setVisibility(View.GONE);
                }
            }
        }

    }
}
