/*
 * Shows booth detail models as widget cards, one row each, in a RecyclerView. The constructor
 * loads the widget settings for contentId once and takes the theme from a hosting BaseActivity.
 * Those settings decide whether the title, category line and image appear, and they cap how many
 * rows are shown. Each bind looks up the booth's category names and gives the card a click that
 * opens the booth page as a modal. resetData only swaps the list reference, so callers must
 * trigger any redraw.
 */
package jp.co.calsazo.eventos.ui.event.adapter.list;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import jp.co.calsazo.eventos.R;
import jp.co.calsazo.eventos.common.module.ThemeColor;
import jp.co.calsazo.eventos.common.util.StringUtil;
import jp.co.calsazo.eventos.db.base.entity.ImageObject;
import jp.co.calsazo.eventos.db.event.entity.BoothWidgetEntity;
import jp.co.calsazo.eventos.db.event.worker.BoothWorker;
import jp.co.calsazo.eventos.model.event.BoothDetailModel;
import jp.co.calsazo.eventos.model.event.ViewInfo;
import jp.co.calsazo.eventos.page.event.BoothPageInfo;
import jp.co.calsazo.eventos.ui.base.activity.BaseActivity;
import jp.co.calsazo.eventos.ui.base.view.ImageCenterCropView;
import jp.co.calsazo.eventos.ui.base.view.RoundClipFrameLayout;

public class BoothWidgetCardRecyclerAdapter extends RecyclerView.Adapter<BoothWidgetCardRecyclerAdapter.ViewHolder> {
    private Context mContext;
    /**
     * Default theme, used when the context is not a BaseActivity; otherwise the constructor
     * replaces it.
     */
    private ThemeColor themeColor = new ThemeColor();
    private List<BoothDetailModel> entities;
    /**
     * Display settings for this widget. When they are null, rows are created but left unbound, and
     * getItemCount falls back to the full list size.
     */
    private BoothWidgetEntity widgetEntity;
    private int contentId = 0;

    public BoothWidgetCardRecyclerAdapter(Context context, int contentId, List<BoothDetailModel> entities) {
        this.mContext = context;
        this.contentId = contentId;
        BoothWorker boothWorker = new BoothWorker();
        // Settings are read once here, before any bind. This adapter instance does not reload them
        // later.
        widgetEntity = boothWorker.getWidgetByContentId(contentId);
        if(context instanceof BaseActivity) {
            themeColor = ((BaseActivity)context).getThemeColor();
        }
        resetData(entities);
    }

    /**
     * Replaces the list without calling notifyDataSetChanged, so a caller resetting after
     * construction must notify the adapter itself.
     */
    public void resetData(List<BoothDetailModel> entities) {
        this.entities = entities;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(mContext);
        View view = inflater.inflate(R.layout.row_recycler_booth, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // The item is read before the settings check, so the position must be inside the list even
        // when nothing gets bound.
        final BoothDetailModel entity = entities.get(position);
        // Without settings the row keeps what it last showed, or its inflated defaults if it is
        // new.
        if(widgetEntity == null) {
            return;
        }
        holder.setThemeColor(this.themeColor);
        holder.title.setText(entity.title);
        BoothWorker boothWorker = new BoothWorker();
        // Categories are queried from storage on every bind. They are joined by StringUtil.implode
        // with " / " as the separator.
        List<String> categories = boothWorker.getCategoryName(entity.boothId, contentId);
        holder.categories.setText(StringUtil.implode(categories, " / "));
        ImageObject imageObject = new ImageObject();
        imageObject.file = entity.imageUrl;
        holder.image.drawableImageObject(imageObject, 16, 9, false);
        if(widgetEntity.title_visible) {
            holder.title.setVisibility(View.VISIBLE);
        } else {
            holder.title.setVisibility(View.GONE);
        }
        if(widgetEntity.category_visible) {
            holder.categories.setVisibility(View.VISIBLE);
        } else {
            holder.categories.setVisibility(View.GONE);
        }
        if(widgetEntity.image_visible) {
            holder.round.setVisibility(View.VISIBLE);
            holder.image.setVisibility(View.VISIBLE);
        } else {
            holder.round.setVisibility(View.GONE);
            holder.image.setVisibility(View.GONE);
        }
        // round_space separates the image from the text below it. It shows only when the image and
        // at least one text line are visible. For example, image on, title off and category on
        // gives VISIBLE; image on with both texts off gives GONE.
        if(widgetEntity.image_visible) {
            if (widgetEntity.category_visible || widgetEntity.title_visible) {
                holder.round_space.setVisibility(View.VISIBLE);
            } else {
                holder.round_space.setVisibility(View.GONE);
            }
        } else {
            holder.round_space.setVisibility(View.GONE);
        }
        // title_space sits between title and category, so it is kept only when both lines show.
        if(widgetEntity.title_visible && widgetEntity.category_visible) {
            holder.title_space.setVisibility(View.VISIBLE);
        } else {
            holder.title_space.setVisibility(View.GONE);
        }

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The click does nothing unless the context is a BaseActivity, since pageChange
                // comes from that class.
                if(mContext instanceof BaseActivity) {
                    BoothPageInfo pageInfo = new BoothPageInfo(entity);
                    // The page info is flagged isSourceDigest before the modal page change.
                    pageInfo.isSourceDigest = true;
                    ((BaseActivity)mContext).pageChange(pageInfo, null, ViewInfo.SHOW_TYPE_MODAL);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        if(entities == null) {
            return 0;
        }
        // Caps rows at number_of_display. With 10 items and a limit of 4 it shows 4 rows; with 3
        // items and a limit of 4 it shows 3.
        if(widgetEntity != null && widgetEntity.number_of_display < entities.size()) {
            return widgetEntity.number_of_display;
        }
        return entities.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final RoundClipFrameLayout round;
        final ImageCenterCropView image;
        final TextView title;
        final TextView categories;
        final Space round_space;
        final Space title_space;

        public ViewHolder(View itemView) {
            super(itemView);
            round = itemView.findViewById(R.id.round);
            image = itemView.findViewById(R.id.image);
            title = itemView.findViewById(R.id.title);
            categories = itemView.findViewById(R.id.categories);
            round_space = itemView.findViewById(R.id.round_space);
            title_space = itemView.findViewById(R.id.title_space);
        }

        /**
         * The category line uses the same text color as the title, dimmed to 32% opacity.
         */
        public void setThemeColor(ThemeColor themeColor) {
            title.setTextColor(themeColor.background.text);
            categories.setTextColor(themeColor.background.text);
            categories.setAlpha(0.32f);
        }
    }
}
