/*
 * Builds the united web-link widget block, which shows up to five link rows. setupView first hides
 * all five rows. It then loads the widget settings and the link entries for the model's content
 * id, and fills one row per entry until the rows run out. Each row shows either a banner or a text
 * area with an optional thumbnail, chosen by the widget's visibility flags. Tapping a row opens an
 * external URL through the hosting BaseActivity, or asks the listener to show the link page as a
 * modal. The seven id arrays are parallel: index i of each one names a view in row i.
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
import jp.co.calsazo.eventos.common.util.ConstUtil;
import jp.co.calsazo.eventos.db.base.entity.UnitedWebLinkEntity;
import jp.co.calsazo.eventos.db.base.entity.UnitedWebLinkWidgetEntity;
import jp.co.calsazo.eventos.db.portal.worker.PortalUnitedWebLinkWorker;
import jp.co.calsazo.eventos.model.event.ViewInfo;
import jp.co.calsazo.eventos.model.portal.PortalUnitedWebLinkWidgetBlockModel;
import jp.co.calsazo.eventos.page.portal.PortalUnitedWebLinkPageInfo;
import jp.co.calsazo.eventos.ui.base.activity.BaseActivity;
import jp.co.calsazo.eventos.ui.base.view.ImageConstraintLayoutView;

/**
 * PortalUnitedWebLinkWidgetBlockModelから、
 * 画面に表示するViewを生成するためのクラスです。
 *
 */
public class PortalWidgetUnitedWebLinkViewFactory extends PortalWidgetContentViewFactory {

    private static final String TAG = "PortalWidgetUnitedWebLinkViewFactory";

    /**
     * Number of row slots. Each id array below must hold at least this many entries, because
     * setupView indexes them from 0 to MAX_ROW_SIZE - 1.
     */
    private static final int MAX_ROW_SIZE = 5;

    /**
     * Root view of each row. It is hidden at first, shown only when its row gets an entry, and it
     * carries the row's click handler.
     */
    private static final int[] LINEAR_LAYOUT = {
            R.id.united_web_link_1,
            R.id.united_web_link_2,
            R.id.united_web_link_3,
            R.id.united_web_link_4,
            R.id.united_web_link_5,
    };

    /**
     * Banner image per row, used only in banner mode.
     */
    private static final int[] IMAGE_VIEW = {
            R.id.united_web_link_1_img,
            R.id.united_web_link_2_img,
            R.id.united_web_link_3_img,
            R.id.united_web_link_4_img,
            R.id.united_web_link_5_img,
    };

    /**
     * Description text per row, shown in text mode when description_visible is set.
     */
    private static final int[] DESCRIOPTION_TEXT_VIEW = {
            R.id.united_web_link_1_txt,
            R.id.united_web_link_2_txt,
            R.id.united_web_link_3_txt,
            R.id.united_web_link_4_txt,
            R.id.united_web_link_5_txt,
    };

    /**
     * Title text per row, shown in text mode when name_visible is set.
     */
    private static final int[] TITLE_TEXT_VIEW = {
            R.id.united_web_link_title1_txt,
            R.id.united_web_link_title2_txt,
            R.id.united_web_link_title3_txt,
            R.id.united_web_link_title4_txt,
            R.id.united_web_link_title5_txt,
    };

    /**
     * Container for each row's title and description, shown only in text mode.
     */
    private static final int[] TEXT_AREA_VIEW = {
            R.id.text_type_area1,
            R.id.text_type_area2,
            R.id.text_type_area3,
            R.id.text_type_area4,
            R.id.text_type_area5,
    };

    /**
     * Thumbnail container per row; it is switched together with the thumbnail image below.
     */
    private static final int[] THUMBNAIL_AREA_VIEW = {
            R.id.united_web_link_thumbnail_area1,
            R.id.united_web_link_thumbnail_area2,
            R.id.united_web_link_thumbnail_area3,
            R.id.united_web_link_thumbnail_area4,
            R.id.united_web_link_thumbnail_area5,
    };

    private static final int[] THUMBNAIL_VIEW = {
            R.id.united_web_link_thumbnail1,
            R.id.united_web_link_thumbnail2,
            R.id.united_web_link_thumbnail3,
            R.id.united_web_link_thumbnail4,
            R.id.united_web_link_thumbnail5,
    };

    /**
     * Copied from the model in setupView and used as the key for both worker queries.
     */
    private int contentId;
    private View contentView;

    /**
     * コンストラクタです。
     *
     * @param context 各種プライマリなどに用いるコンテキスト
     * @param model   ビュー生成に用いるPortalUnitedWebLinkWidgetBlockModel
     * @param block   親となるViewGroup
     * @param listener リンク押下時に呼び出すPortalWidgetContentListener
     */
    public PortalWidgetUnitedWebLinkViewFactory(Context context, PortalUnitedWebLinkWidgetBlockModel model, ViewGroup block, PortalWidgetContentListener listener) {
        super(context, model, block, listener);
    }

    @Override
    protected void setupView(View view) {
        contentView = view;
        contentId = model.contentId;

        // All rows are hidden before anything is loaded, so any row without an entry stays hidden,
        // even when the method returns early below.
        for (int i = 0; i < MAX_ROW_SIZE; i++) {
            LinearLayout rowView = contentView.findViewById(LINEAR_LAYOUT[i]);
            rowView.setVisibility(View.GONE);
        }

        // Leaving here keeps every row hidden.
        if (model == null || !(model instanceof PortalUnitedWebLinkWidgetBlockModel)) return;

        final LinearLayout blockView = view.findViewById(R.id.united_weblink_block_view);
        // Tints the block's divider drawable with the theme text colour and applies the shared
        // widget divider alpha.
        blockView.getDividerDrawable().setColorFilter(themeColor.background.text, PorterDuff.Mode.SRC_ATOP);
        blockView.getDividerDrawable().setAlpha(ConstUtil.WIDGET_DIVIDER_DRAWABLE_ALPHA);

        PortalFileLoader loader = new PortalFileLoader();
        PortalUnitedWebLinkWorker worker = new PortalUnitedWebLinkWorker();
        // Without widget settings the block stays empty, with all rows hidden.
        UnitedWebLinkWidgetEntity widgetEntity = worker.getWidgetByContentId(contentId);
        if (widgetEntity == null) return;
        // Fetches the link entries, passing the widget's number_of_display to the worker.
        List<UnitedWebLinkEntity> entities = worker.getByContentId(contentId, widgetEntity.number_of_display);

        if (entities == null || entities.isEmpty()) {
            return;
        }

        // Clamps the count to the available slots. For example, 7 entries show rows 0 to 4 and
        // ignore entries 5 and 6. With 3 entries, rows 0 to 2 are shown and rows 3 and 4 stay
        // hidden.
        int rowSize = entities.size();
        if (rowSize > MAX_ROW_SIZE) {
            rowSize = MAX_ROW_SIZE;
        }
        for (int i = 0; i < rowSize; i++) {
            final LinearLayout rowView = contentView.findViewById(LINEAR_LAYOUT[i]);
            final ImageConstraintLayoutView bannerView = view.findViewById(IMAGE_VIEW[i]);
            final TextView descriptionView = view.findViewById(DESCRIOPTION_TEXT_VIEW[i]);
            final TextView titleView = view.findViewById(TITLE_TEXT_VIEW[i]);
            final LinearLayout textArea = view.findViewById(TEXT_AREA_VIEW[i]);
            final LinearLayout thumbnailArea = view.findViewById(THUMBNAIL_AREA_VIEW[i]);
            final ImageConstraintLayoutView thumbnailView = view.findViewById(THUMBNAIL_VIEW[i]);
            // Held in a final local so that each row's click listener captures its own entry.
            final UnitedWebLinkEntity entity = entities.get(i);

            rowView.setVisibility(View.VISIBLE);
            rowView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // An external link is opened by the activity's urlOpenAlsoWithDialog, passing
                    // the entry's dialog flag, URL and dialog message. If the context is not a
                    // BaseActivity, the tap does nothing.
                    if (entity.items.external) {
                        if (context instanceof BaseActivity) {
                            ((BaseActivity) context).urlOpenAlsoWithDialog(
                                    entity.items.external_dialog_visible,
                                    entity.items.url,
                                    entity.items.external_dialog_message);
                        }
                    } else {
                        // An internal link builds page info from the entry's content id and link
                        // id, and asks the listener to show it as a modal. With no listener, the
                        // tap does nothing.
                        PortalUnitedWebLinkPageInfo info = new PortalUnitedWebLinkPageInfo(entity.content_id, entity.united_web_link_id);
                        if (listener != null) {
                            listener.onClickLink(info, ViewInfo.SHOW_TYPE_MODAL);
                        }
                    }
                }
            });

            // バナー画像を表示する場合
            if (widgetEntity.banner_visible || (!widgetEntity.name_visible && !widgetEntity.description_visible && widgetEntity.thumbnail_visible)) {
                // Banner mode is used when banner_visible is set, or when thumbnail_visible is the
                // only one of the three text/thumbnail flags set. For example, name=false,
                // description=false and thumbnail=true gives banner mode, so the row shows the
                // banner image instead of a lone thumbnail.
                bannerView.drawableImageObject(entity.items.banner_image, true);
                bannerView.setVisibility(View.VISIBLE);

                // Every text-mode view is hidden explicitly here, because this method never resets
                // their visibility to GONE, unlike the rows.
                textArea.setVisibility(LinearLayout.GONE);
                titleView.setVisibility(View.GONE);
                descriptionView.setVisibility(View.GONE);
                thumbnailArea.setVisibility(View.GONE);
                thumbnailView.setVisibility(View.GONE);

            } else {
                // In text mode, the title, description and thumbnail each follow their own flag,
                // and each branch sets visibility both ways.
                bannerView.setVisibility(View.GONE);
                textArea.setVisibility(View.VISIBLE);
                if (widgetEntity.name_visible) {
                    titleView.setVisibility(View.VISIBLE);
                    titleView.setText(entity.items.name);
                    titleView.setTextColor(themeColor.background.text);
                } else {
                    titleView.setVisibility(View.GONE);
                }
                if (widgetEntity.description_visible) {
                    descriptionView.setVisibility(View.VISIBLE);
                    descriptionView.setText(entity.items.description);
                    descriptionView.setTextColor(themeColor.background.text);
                } else {
                    descriptionView.setVisibility(View.GONE);
                }

                if (widgetEntity.thumbnail_visible) {
                    thumbnailArea.setVisibility(View.VISIBLE);
                    thumbnailView.setVisibility(View.VISIBLE);
                    // The thumbnail shows the entry's banner_image, the same image that banner
                    // mode uses.
                    thumbnailView.drawableImageObject(entity.items.banner_image, true);
                } else {
                    thumbnailArea.setVisibility(View.GONE);
                    thumbnailView.setVisibility(View.GONE);
                }
            }
        }

    }

    @Override
    protected int getLayoutId() {
        // This layout must contain every id listed in the row arrays above.
        return R.layout.block_united_weblink_view;
    }


}
