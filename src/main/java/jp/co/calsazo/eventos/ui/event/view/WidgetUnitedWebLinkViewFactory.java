/*
 * Builds a widget block that lists up to five combined web links, each in one of five fixed row
 * slots of the inflated layout. setupView first hides every row and tints the block's dividers
 * with the theme text colour. It then reads the widget settings and the link list for the model's
 * content id through UnitedWebLinkWorker. Each filled row gets a click handler that either opens
 * the link's URL through the hosting BaseActivity or asks the listener to show the link's page as
 * a modal. The widget's visibility flags decide, per row, whether a banner image or a text area
 * with optional title, description and thumbnail is shown.
 */
package jp.co.calsazo.eventos.ui.event.view;

import android.content.Context;
import android.graphics.PorterDuff;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

import jp.co.calsazo.eventos.R;
import jp.co.calsazo.eventos.common.EventFileLoader;
import jp.co.calsazo.eventos.db.base.entity.UnitedWebLinkEntity;
import jp.co.calsazo.eventos.db.base.entity.UnitedWebLinkWidgetEntity;
import jp.co.calsazo.eventos.db.event.worker.UnitedWebLinkWorker;
import jp.co.calsazo.eventos.model.event.UnitedWebLinkWidgetBlockModel;
import jp.co.calsazo.eventos.model.event.ViewInfo;
import jp.co.calsazo.eventos.page.event.UnitedWebLinkPageInfo;
import jp.co.calsazo.eventos.ui.base.activity.BaseActivity;
import jp.co.calsazo.eventos.ui.base.view.ImageConstraintLayoutView;

public class WidgetUnitedWebLinkViewFactory extends WidgetContentViewFactory {
    private static final String TAG = "WidgetUnitedWebLinkViewFactory";
    /**
     * Number of row slots in the layout; each id array below holds exactly this many entries, and
     * index i of every array addresses the same row.
     */
    private static final int MAX_ROW_SIZE = 5;
    /**
     * Outer container of each row; its visibility decides whether the row appears at all.
     */
    private static final int[] LINEAR_LAYOUT = {
            R.id.united_web_link_1,
            R.id.united_web_link_2,
            R.id.united_web_link_3,
            R.id.united_web_link_4,
            R.id.united_web_link_5
    };
    /**
     * Banner image view for each row, shown instead of the text area in banner mode.
     */
    private static final int[] IMAGE_VIEW = {
            R.id.united_web_link_1_img,
            R.id.united_web_link_2_img,
            R.id.united_web_link_3_img,
            R.id.united_web_link_4_img,
            R.id.united_web_link_5_img
    };
    private static final int[] DESCRIOPTION_TEXT_VIEW = {
            R.id.united_web_link_1_txt,
            R.id.united_web_link_2_txt,
            R.id.united_web_link_3_txt,
            R.id.united_web_link_4_txt,
            R.id.united_web_link_5_txt
    };
    private static final int[] TITLE_TEXT_VIEW = {
            R.id.united_web_link_title1_txt,
            R.id.united_web_link_title2_txt,
            R.id.united_web_link_title3_txt,
            R.id.united_web_link_title4_txt,
            R.id.united_web_link_title5_txt
    };
    /**
     * Container for each row's title, description and thumbnail, hidden in banner mode.
     */
    private static final int[] TEXT_AREA_VIEW = {
            R.id.text_type_area1,
            R.id.text_type_area2,
            R.id.text_type_area3,
            R.id.text_type_area4,
            R.id.text_type_area5
    };
    /**
     * Wrapper around each row's thumbnail, toggled together with the matching THUMBNAIL_VIEW
     * entry.
     */
    private static final int[] THUMBNAIL_AREA_VIEW = {
            R.id.united_web_link_thumbnail_area1,
            R.id.united_web_link_thumbnail_area2,
            R.id.united_web_link_thumbnail_area3,
            R.id.united_web_link_thumbnail_area4,
            R.id.united_web_link_thumbnail_area5
    };
    private static final int[] THUMBNAIL_VIEW = {
            R.id.united_web_link_thumbnail1,
            R.id.united_web_link_thumbnail2,
            R.id.united_web_link_thumbnail3,
            R.id.united_web_link_thumbnail4,
            R.id.united_web_link_thumbnail5
    };
    /**
     * Copied from the model at the start of setupView and used as the key for both worker queries.
     */
    private int contentId;
    private View contentView;


    public WidgetUnitedWebLinkViewFactory(Context context, UnitedWebLinkWidgetBlockModel model, ViewGroup view, WidgetContentListener listener) {
        super(context, model, view, listener);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.block_united_weblink_view;
    }

    @Override
    protected void setupView(View view) {
        // Rows are hidden before any early return, so a block with no widget settings or no links
        // shows no empty slots, and rows beyond the number of links stay hidden.
        contentView = view;
        contentId = model.contentId;
        for (int i = 0; i < MAX_ROW_SIZE; i++) {
            ((LinearLayout) contentView.findViewById(LINEAR_LAYOUT[i])).setVisibility(View.GONE);
        }

        if (model == null || !(model instanceof UnitedWebLinkWidgetBlockModel)) {

            return;
        }
        LinearLayout linearLayout = (LinearLayout) contentView.findViewById(R.id.united_weblink_block_view);
        // SRC_ATOP keeps the divider drawable's shape and replaces its colour with the theme text
        // colour; the following alpha step works out to 255 * 0.2 = 51.
        linearLayout.getDividerDrawable().setColorFilter(themeColor.background.text, PorterDuff.Mode.SRC_ATOP);
        // divider at 20% opacity
        linearLayout.getDividerDrawable().setAlpha((int) ((double) 255 * 0.2));

        EventFileLoader loader = new EventFileLoader();
        UnitedWebLinkWorker worker = new UnitedWebLinkWorker();
        // Widget settings supply the visibility flags and the display count, so they must exist
        // before any link is read; without them the block stays empty.
        UnitedWebLinkWidgetEntity widgetEntity = worker.getWidgetByContentId(contentId);
        if (widgetEntity == null) {

            return;
        }
        // number_of_display is passed to the worker along with the content id; a null or empty
        // result leaves every row hidden.
        List<UnitedWebLinkEntity> entityList = worker.getByContentId(contentId, widgetEntity.number_of_display);
        if (entityList == null || entityList.isEmpty()) {

            return;
        }
        // Caps the row count at the five available slots: seven links fill all five rows, while
        // three links fill rows one to three and leave rows four and five hidden.
        final int loopCount = (entityList.size() <= 5) ? entityList.size() : 5;

        for (int i = 0; i < loopCount; i++) {
            LinearLayout area = (LinearLayout) contentView.findViewById(LINEAR_LAYOUT[i]);
            ImageConstraintLayoutView imageView = (ImageConstraintLayoutView) contentView.findViewById(IMAGE_VIEW[i]);
            TextView descriptionTextView = (TextView) contentView.findViewById(DESCRIOPTION_TEXT_VIEW[i]);
            TextView titleView = (TextView) contentView.findViewById(TITLE_TEXT_VIEW[i]);
            LinearLayout textArea = (LinearLayout) contentView.findViewById(TEXT_AREA_VIEW[i]);
            LinearLayout thumbnailArea = (LinearLayout) contentView.findViewById(THUMBNAIL_AREA_VIEW[i]);
            ImageConstraintLayoutView thumbnailImageView = (ImageConstraintLayoutView) contentView.findViewById(THUMBNAIL_VIEW[i]);
            // Declared final so that the anonymous click handler below can capture this row's
            // entity.
            final UnitedWebLinkEntity entity = entityList.get(i);
            area.setVisibility(View.VISIBLE);
            area.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // External links go through the activity, which receives whether to confirm
                    // with a dialog and the dialog's message; if the context is not a
                    // BaseActivity, the click does nothing.
                    if (entity.items.external) {
                        if (context instanceof BaseActivity) {
                            ((BaseActivity) context).urlOpenAlsoWithDialog(
                                    entity.items.external_dialog_visible
                                    , entity.items.url
                                    , entity.items.external_dialog_message
                            );
                        }
                    } else {
                        // Internal links are addressed by content id plus the link's own id and
                        // shown as a modal; with no listener set, the click is ignored.
                        UnitedWebLinkPageInfo pageInfo = new UnitedWebLinkPageInfo(entity.content_id, entity.united_web_link_id);
                        if (listener != null) {
                            listener.onClickLink(pageInfo, ViewInfo.SHOW_TYPE_MODAL);
                        }
                    }
                }
            });

            // Banner mode applies when banners are enabled, or when the thumbnail is the only
            // enabled element; for example, name off, description off and thumbnail on shows the
            // banner image full-width rather than a lone thumbnail.
            if (widgetEntity.banner_visible || (!widgetEntity.name_visible && !widgetEntity.description_visible && widgetEntity.thumbnail_visible)) {
                imageView.drawableImageObject(entity.items.banner_image, false);
                imageView.setVisibility(View.VISIBLE);
                textArea.setVisibility(View.GONE);
                titleView.setVisibility(View.GONE);
                descriptionTextView.setVisibility(View.GONE);
                thumbnailArea.setVisibility(View.GONE);
                thumbnailImageView.setVisibility(View.GONE);
            } else {
                // In text mode each element is set to shown or hidden explicitly, so a row's final
                // state does not depend on what was set before.
                imageView.setVisibility(View.GONE);
                textArea.setVisibility(View.VISIBLE);
                if (widgetEntity.name_visible) {
                    titleView.setVisibility(View.VISIBLE);
                    titleView.setText(entity.items.name);
                    titleView.setTextColor(themeColor.background.text);
                } else {
                    titleView.setVisibility(View.GONE);
                }
                if (widgetEntity.description_visible) {
                    descriptionTextView.setVisibility(View.VISIBLE);
                    descriptionTextView.setText(entity.items.description);
                    descriptionTextView.setTextColor(themeColor.background.text);
                } else {
                    descriptionTextView.setVisibility(View.GONE);
                }
                if (widgetEntity.thumbnail_visible) {
                    thumbnailArea.setVisibility(View.VISIBLE);
                    thumbnailImageView.setVisibility(View.VISIBLE);
                    // The thumbnail draws the same banner_image as banner mode, only inside the
                    // smaller thumbnail area.
                    thumbnailImageView.drawableImageObject(entity.items.banner_image, false);
                } else {
                    thumbnailArea.setVisibility(View.GONE);
                    thumbnailImageView.setVisibility(View.GONE);
                }
            }
        }
    }
}
