/*
 * Shows a questionnaire widget block as a single row in either a card or a list layout, chosen by
 * the widget's display type. Each build inflates the shared additional-block layout into
 * contentArea, reads the widget settings, the first questionnaire's base data and any
 * finished-answer record from QuestionnaireWorker, and fills a holder whose image, title, date and
 * icon visibility follow the widget flags. An answered questionnaire is dimmed and shows the end
 * icon instead of the start icon. refresh repeats the same build once setModelContent has stored
 * the model, and a row tap opens the questionnaire module as a modal.
 */
package jp.co.calsazo.eventos.ui.event.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import jp.co.calsazo.eventos.R;
import jp.co.calsazo.eventos.common.contentblock.ContentBlockModel;
import jp.co.calsazo.eventos.common.module.EVDate;
import jp.co.calsazo.eventos.common.module.Module;
import jp.co.calsazo.eventos.common.module.ThemeColor;
import jp.co.calsazo.eventos.common.util.ConstUtil;
import jp.co.calsazo.eventos.db.base.entity.ImageObject;
import jp.co.calsazo.eventos.db.event.entity.QuestionnaireAnswerFinishedEntity;
import jp.co.calsazo.eventos.db.event.entity.QuestionnaireWidgetEntity;
import jp.co.calsazo.eventos.db.event.worker.QuestionnaireWorker;
import jp.co.calsazo.eventos.model.event.QuestionnaireModel;
import jp.co.calsazo.eventos.model.event.QuestionnaireWidgetBlockModel;
import jp.co.calsazo.eventos.model.event.ViewInfo;
import jp.co.calsazo.eventos.page.event.PageInfo;
import jp.co.calsazo.eventos.ui.base.activity.BaseActivity;
import jp.co.calsazo.eventos.ui.base.view.ImageCenterCropView;
import jp.co.calsazo.eventos.ui.base.view.RoundClipFrameLayout;

public class WidgetQuestionnaireBlockView extends WidgetBlockView {
    private QuestionnaireWidgetBlockModel model;
    private View contentView;

    private static final String TAG = "WidgetQuestionnaireBlockView";

    public WidgetQuestionnaireBlockView(Context context) {
        super(context);
    }

    public WidgetQuestionnaireBlockView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public WidgetQuestionnaireBlockView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    /**
     * モデルのセットと、レイアウトの生成まで
     * @param model
     */
    @Override
    protected void setModelContent(final ContentBlockModel model) {
        // The cast throws for any other model type; the model is stored before the build because
        // both layouts read contentId and refresh later needs it.
        this.model = (QuestionnaireWidgetBlockModel)model;

        // Only the Card display type gets the card layout; every other value falls through to the
        // list layout.
        if(this.model.widgetEntity.getDisplayType() == QuestionnaireWidgetEntity.displayType.Card) {
            createCardTypeView();
        } else {
            createListTypeView();
        }

        setIsHeaderVisible(this.model.widgetEntity.header_visible);
        setIsHeaderClick(false);
        setIsHeaderMore(false);
    }

    /**
     * Inflates one row_recycler_questionnaire row with no parent and caches its children; the row
     * is attached only when the caller adds itemView to a container. The cast requires the
     * layout's root to be a LinearLayout.
     */
    static public class CardViewHolder {

        final LinearLayout itemView;
        final RoundClipFrameLayout round;
        final ImageCenterCropView image;
        final TextView title;
        final TextView date;
        final Space round_space;
        final Space title_space;
        final RelativeLayout icon_area;
        final ImageView circle_icon;
        final ImageView start_icon;
        final ImageView end_icon;

        public CardViewHolder(Context context) {
            this.itemView = (LinearLayout) View.inflate(context, R.layout.row_recycler_questionnaire,null);

            this.round = itemView.findViewById(R.id.round);
            this.image = itemView.findViewById(R.id.image);
            this.title = itemView.findViewById(R.id.title);
            this.date = itemView.findViewById(R.id.date);
            this.round_space = itemView.findViewById(R.id.round_space);
            this.title_space = itemView.findViewById(R.id.title_space);
            this.icon_area = itemView.findViewById(R.id.icon_area);
            this.circle_icon = itemView.findViewById(R.id.circle_icon);
            this.start_icon = itemView.findViewById(R.id.start_icon);
            this.end_icon = itemView.findViewById(R.id.end_icon);
        }

        public void setAlpha(float alpha) {
            image.setAlpha(alpha);
            title.setAlpha(alpha);
            // The date is always drawn at 32% of the alpha given to the other parts, e.g. 0.32
            // when alpha is 1.0, so it stays fainter than the title in both the answered and
            // unanswered states.
            date.setAlpha(0.32f * alpha);
            icon_area.setAlpha(alpha);
            circle_icon.setAlpha(alpha);
            start_icon.setAlpha(alpha);
            end_icon.setAlpha(alpha);
        }

        /**
         * Applied once per build after setAlpha; view alpha and the icons' color filters are
         * independent, so the order between the two calls does not matter.
         */
        public void setThemeColor(ThemeColor color) {
            title.setTextColor(color.background.text);
            date.setTextColor(color.background.text);
            circle_icon.setColorFilter(color.main.base);
            start_icon.setColorFilter(color.main.text);
            end_icon.setColorFilter(color.main.text);
        }
    }

    /**
     * Builds the card row. Preconditions: model is set and getWidgetContents returns at least one
     * content, since only the first one's base is used; an empty list throws
     * IndexOutOfBoundsException.
     */
    protected void createCardTypeView() {
        // レイアウトを生成
        contentView = View.inflate(getContext(), R.layout.block_additional, contentArea);
        // View.inflate with a non-null root attaches the layout to contentArea and returns that
        // root, so contentView is the container itself and this lookup searches everything in it.
        LinearLayout additional_questionnaire_block = contentView.findViewById(R.id.block_additional);
        // Clears any row left in this container so it ends up holding just the row added at the
        // end of this method.
        additional_questionnaire_block.removeAllViews();

        // Visibility flags come from the entity read here, while the card/list choice uses
        // model.widgetEntity; each call creates its own worker.
        QuestionnaireWidgetEntity widgetEntity = new QuestionnaireWorker().getWidgetByContentId(model.contentId);
        QuestionnaireModel.Base data = new QuestionnaireWorker().getWidgetContents(model.contentId).contents.get(0).base;
        // A non-null result means this questionnaire has been answered; it drives both the dimming
        // and the start/end icon choice below.
        QuestionnaireAnswerFinishedEntity finishedEntity = new QuestionnaireWorker().findFinishedQuestionnaireByContentId(model.contentId);

        CardViewHolder holder = new CardViewHolder(getContext());

        if(finishedEntity != null) {
            holder.setAlpha(ConstUtil.WIDGET_DISABLE_ALPHA);
        } else {
            holder.setAlpha(ConstUtil.WIDGET_ENABLE_ALPHA);
        }

        holder.setThemeColor(themeColor);

        ImageObject object = data.top_image;

        holder.image.drawableImageObject(object, 16, 9, false);
        holder.title.setText(data.title);

        // The card shows only the end of the visible period, as " - " followed by the end date;
        // with the period disabled the text is empty.
        String period_end = data.enable_visible_period ? new StringBuffer().append(" - ")
                                                           .append(EVDate.fromJsonString(data.visible_end_date).displayDayMiniteString()).toString() : "";
        holder.date.setText(period_end);

        // The image is loaded above even when this flag hides it; the round frame and the image
        // are hidden together.
        if(widgetEntity.image_visible) {
            holder.round.setVisibility(View.VISIBLE);
            holder.image.setVisibility(View.VISIBLE);
        } else {
            holder.round.setVisibility(View.GONE);
            holder.image.setVisibility(View.GONE);
        }

        // When the title is off but the icon is on, INVISIBLE keeps the title's space so the icon
        // stays where it would sit beside a title; with both off, GONE removes it.
        if(widgetEntity.title_visible) {
            holder.title.setVisibility(View.VISIBLE);
            holder.title.setText(data.title);
        } else if(widgetEntity.icon_visible) {
            holder.title.setVisibility(View.INVISIBLE);
        } else {
            holder.title.setVisibility(View.GONE);
        }

        if(widgetEntity.date_visible) {
            holder.date.setVisibility(View.VISIBLE);
        } else {
            holder.date.setVisibility(View.GONE);
        }

        if(widgetEntity.icon_visible) {
            holder.circle_icon.setVisibility(View.VISIBLE);
            if(finishedEntity != null) {
                holder.start_icon.setVisibility(View.GONE);
                holder.end_icon.setVisibility(View.VISIBLE);
            } else {
                holder.start_icon.setVisibility(View.VISIBLE);
                holder.end_icon.setVisibility(View.GONE);
            }
        } else {
            holder.icon_area.setVisibility(View.GONE);
        }

        // title_space is hidden only when the icon is off and title or date is off. E.g. icon off,
        // title on, date off gives GONE; icon off, title and date on gives VISIBLE; icon on always
        // gives VISIBLE.
        if(!widgetEntity.icon_visible && (!widgetEntity.title_visible || !widgetEntity.date_visible)) {
            holder.title_space.setVisibility(View.GONE);
        } else {
            holder.title_space.setVisibility(View.VISIBLE);
        }

        // round_space shows only when the image is shown and at least one of title, icon or date
        // is too; an image-only card drops it.
        if(widgetEntity.image_visible && (widgetEntity.title_visible || widgetEntity.icon_visible || widgetEntity.date_visible)) {
            holder.round_space.setVisibility(View.VISIBLE);
        } else {
            holder.round_space.setVisibility(View.GONE);
        }

        // Only the row is clickable; the handler reads model.contentId at tap time and does
        // nothing outside a BaseActivity.
        holder.itemView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (getContext() instanceof BaseActivity) {
                    PageInfo pageInfo = new PageInfo(Module.MODULE_ID_QUESTIONNAIRE, model.contentId);
                    widgetOnClickLink(pageInfo, ViewInfo.SHOW_TYPE_MODAL);
                }
            }
        });

        additional_questionnaire_block.addView(holder.itemView);
    }

    /**
     * Holder for the list row. It keeps two title views, title_1 and title_2, both filled with the
     * same text; the visibility rules show at most one, depending on whether an image or icon is
     * present.
     */
    static public class ListViewHolder {

        final LinearLayout itemView;
        final RoundClipFrameLayout round;
        final ImageCenterCropView image;
        final ConstraintLayout text_area;
        final LinearLayout title_area;
        final Space space;
        final TextView title_1;
        final TextView title_2;
        final Space title_space;
        final TextView date;
        final RelativeLayout icon_area;
        final ImageView circle_icon;
        final ImageView start_icon;
        final ImageView end_icon;

        public ListViewHolder(Context context) {
            this.itemView = (LinearLayout) View.inflate(context, R.layout.row_additional_questionnaire,null);

            this.round = itemView.findViewById(R.id.round);
            this.image = itemView.findViewById(R.id.image);
            this.text_area = itemView.findViewById(R.id.text_area);
            this.title_area = itemView.findViewById(R.id.title_area);
            this.space = itemView.findViewById(R.id.space);
            this.title_1 = itemView.findViewById(R.id.title_1);
            this.title_2 = itemView.findViewById(R.id.title_2);
            this.title_space = itemView.findViewById(R.id.title_space);
            this.date = itemView.findViewById(R.id.date);
            this.icon_area = itemView.findViewById(R.id.icon_area);
            this.circle_icon = itemView.findViewById(R.id.circle_icon);
            this.start_icon = itemView.findViewById(R.id.start_icon);
            this.end_icon = itemView.findViewById(R.id.end_icon);
        }

        public void setAlpha(float alpha) {
            image.setAlpha(alpha);
            title_1.setAlpha(alpha);
            title_2.setAlpha(alpha);
            date.setAlpha(0.32f * alpha);
            icon_area.setAlpha(alpha);
            circle_icon.setAlpha(alpha);
            start_icon.setAlpha(alpha);
            end_icon.setAlpha(alpha);
        }

        public void setThemeColor(ThemeColor color) {
            title_1.setTextColor(color.background.text);
            title_2.setTextColor(color.background.text);
            date.setTextColor(color.background.text);
            circle_icon.setColorFilter(color.main.base);
            start_icon.setColorFilter(color.main.text);
            end_icon.setColorFilter(color.main.text);
        }
    }

    /**
     * Builds the list row with the same inflate, clear and data reads as the card build, so it has
     * the same need for at least one content entry.
     */
    protected void createListTypeView() {
        // レイアウトを生成
        contentView = View.inflate(getContext(), R.layout.block_additional, contentArea);
        LinearLayout additional_questionnaire_block = contentView.findViewById(R.id.block_additional);
        additional_questionnaire_block.removeAllViews();

        QuestionnaireWidgetEntity widgetEntity = new QuestionnaireWorker().getWidgetByContentId(model.contentId);
        QuestionnaireModel.Base data = new QuestionnaireWorker().getWidgetContents(model.contentId).contents.get(0).base;
        QuestionnaireAnswerFinishedEntity finishedEntity = new QuestionnaireWorker().findFinishedQuestionnaireByContentId(model.contentId);

        // When an image or icon sits beside the text, hidden title and date use INVISIBLE to keep
        // their space; with neither, they use GONE and collapse.
        boolean image_or_icon_visible = widgetEntity.image_visible || widgetEntity.icon_visible;

        ListViewHolder holder = new ListViewHolder(getContext());

        if(finishedEntity != null) {
            holder.setAlpha(ConstUtil.WIDGET_DISABLE_ALPHA);
        } else {
            holder.setAlpha(ConstUtil.WIDGET_ENABLE_ALPHA);
        }

        holder.setThemeColor(themeColor);

        ImageObject object = data.top_image;

        holder.image.drawableImageObject(object, 16, 9, false);
        holder.title_1.setText(data.title);
        holder.title_2.setText(data.title);

        // With the period on and the image hidden the text is start + " - " + end; with the image
        // shown it is " - " + end only; with the period off it is empty.
        StringBuilder date_str = new StringBuilder();
        if(data.enable_visible_period) {
            if(!widgetEntity.image_visible) {
                date_str.append(EVDate.fromJsonString(data.visible_start_date).displayDayMiniteString());
            }
            date_str.append(" - ");
            date_str.append(EVDate.fromJsonString(data.visible_end_date).displayDayMiniteString());
        }
        holder.date.setText(date_str.toString());


        if(finishedEntity != null) {
            holder.setAlpha(ConstUtil.WIDGET_DISABLE_ALPHA);
        } else {
            holder.setAlpha(ConstUtil.WIDGET_ENABLE_ALPHA);
        }

        // Image on with no title, icon or date: space and text_area are hidden so the row is just
        // the image. Image off: round and space are hidden.
        if(widgetEntity.image_visible) {
            if(!widgetEntity.icon_visible && !widgetEntity.title_visible && !widgetEntity.date_visible) {
                holder.space.setVisibility(View.GONE);
                holder.text_area.setVisibility(View.GONE);
            } else {
                holder.space.setVisibility(View.VISIBLE);
            }
        } else {
            holder.round.setVisibility(View.GONE);
            holder.space.setVisibility(View.GONE);
        }

        // Title on: title_2 shows beside an image or icon, else title_1. Title off: title_2 turns
        // INVISIBLE beside an image or icon to hold its slot, else both are GONE.
        if(widgetEntity.title_visible) {
            if(image_or_icon_visible) {
                holder.title_2.setVisibility(View.VISIBLE);
                holder.title_1.setVisibility(View.GONE);
            } else {
                holder.title_1.setVisibility(View.VISIBLE);
                holder.title_2.setVisibility(View.GONE);
            }
        } else if(image_or_icon_visible) {
            holder.title_2.setVisibility(View.INVISIBLE);
            holder.title_1.setVisibility(View.GONE);
        } else {
            holder.title_1.setVisibility(View.GONE);
            holder.title_2.setVisibility(View.GONE);
        }

        // The date follows the same rule: INVISIBLE beside an image or icon, GONE otherwise.
        if(widgetEntity.date_visible) {
            holder.date.setVisibility(View.VISIBLE);
        } else if(image_or_icon_visible) {
            holder.date.setVisibility(View.INVISIBLE);
        } else {
            holder.date.setVisibility(View.GONE);
        }

        if(widgetEntity.icon_visible) {
            holder.circle_icon.setVisibility(View.VISIBLE);
            if(finishedEntity != null) {
                holder.start_icon.setVisibility(View.GONE);
                holder.end_icon.setVisibility(View.VISIBLE);
            } else {
                holder.start_icon.setVisibility(View.VISIBLE);
                holder.end_icon.setVisibility(View.GONE);
            }
        } else {
            holder.icon_area.setVisibility(View.GONE);
        }

        // title_space is hidden only when image and icon are both off and title or date is off.
        // E.g. no image, no icon, title on, date off gives GONE; an image alone keeps it VISIBLE.
        if(!widgetEntity.image_visible && !widgetEntity.icon_visible
                && (!widgetEntity.title_visible || !widgetEntity.date_visible)) {
            holder.title_space.setVisibility(View.GONE);
        } else {
            holder.title_space.setVisibility(View.VISIBLE);
        }

        holder.itemView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (getContext() instanceof BaseActivity) {
                    PageInfo pageInfo = new PageInfo(Module.MODULE_ID_QUESTIONNAIRE, model.contentId);
                    widgetOnClickLink (pageInfo,ViewInfo.SHOW_TYPE_MODAL);
                }
            }
        });

        additional_questionnaire_block.addView(holder.itemView);
    }

    /**
     * 再描画
     */
    @Override
    public void refresh() {

        // Does nothing before setModelContent has stored a model. Otherwise rebuilds with fresh
        // worker data, so a newly answered questionnaire shows dimmed with the end icon; header
        // settings are left as they were.
        if(model == null) return;

        if(model.widgetEntity.getDisplayType() == QuestionnaireWidgetEntity.displayType.Card) {
            createCardTypeView();
        } else {
            createListTypeView();
        }
    }

}
