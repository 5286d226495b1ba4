/*
 * Renders portal event rows in a ListView, each with a name, description, thumbnail, holding
 * period and a divider tinted with the theme. getView reuses a ViewHolder kept in the row's tag,
 * inflating a new row through createViewHolder when none is offered. It sets a click that asks the
 * BaseActivity host to open the event, then passes the four visibility flags from baseEntity.list
 * to the setters that fill each part. Subclasses supply or replace contents and the base entity,
 * and the view field is shared between getView and createViewHolder while a row is being built.
 */
package jp.co.calsazo.eventos.ui.portal.adapter.list;

import android.content.Context;
import android.graphics.PorterDuff;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

import jp.co.calsazo.eventos.R;
import jp.co.calsazo.eventos.common.FileLoader;
import jp.co.calsazo.eventos.common.PortalFileLoader;
import jp.co.calsazo.eventos.common.module.EVDate;
import jp.co.calsazo.eventos.common.module.ThemeColor;
import jp.co.calsazo.eventos.db.portal.entity.PortalEventEntity;
import jp.co.calsazo.eventos.db.portal.entity.PortalPickupBaseEntity;
import jp.co.calsazo.eventos.ui.base.activity.BaseActivity;
import jp.co.calsazo.eventos.ui.base.view.ImageConstraintLayoutView;

/**
 * ポータルのピックアップ画面で使われるlistViewのアダプター
 */
public class PortalPickupListAdapter extends BaseAdapter {
    private static final String TAG = PortalPickupListAdapter.class.getSimpleName();

    /**
     * May be null, and getCount treats null as an empty list.
     */
    protected List<PortalEventEntity> contents;
    protected LayoutInflater inflater;
    protected int resourceId;
    protected Context context;
    /**
     * createViewHolder stores the newly inflated row here, so getView must read this field after
     * that call instead of relying on convertView.
     */
    protected View view;
    protected float width;
    protected float image_width_dp;
    protected float image_margin_dp;
    protected float image_area_width_px;
    protected FileLoader fileLoader;
    protected ThemeColor themeColor;
    protected PortalPickupBaseEntity baseEntity;

    /* 日付の間のスペース付きセパレーター
     * 開始日も終了日もない場合は、このセパレーターを表示しない。 */
    protected final String HOLDING_PERIOD_SEPARATER = " - ";

    public PortalPickupListAdapter(Context context, int resource, List<PortalEventEntity> contents, PortalPickupBaseEntity baseEntity) {
        super();
        this.resourceId = resource;
        this.inflater = LayoutInflater.from(context);
        this.contents = contents;
        this.context = context;
        this.baseEntity = baseEntity;
        fileLoader = new PortalFileLoader();
        themeColor = new ThemeColor();
        // Keeps the default theme unless the context is a BaseActivity that supplies its own.
        if (context != null && context instanceof BaseActivity) {
            themeColor = ((BaseActivity)context).getThemeColor();
        }
    }

    @Override
    public int getCount() {
        return this.contents != null ? this.contents.size() : 0;
    }

    @Override
    public PortalEventEntity getItem(int position) {
        // Not guarded against null contents, but getCount returns zero in that case so the list
        // does not ask for items.
        return contents.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0, so ids cannot be used to tell events apart.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        this.view = convertView;

        final PortalEventEntity content = getItem(position);
        ViewHolder holder;
        // A null convertView means a fresh row: createViewHolder inflates it into this.view, which
        // is why the tag is set on that field on the next line.
        if(this.view == null){
            holder = createViewHolder(parent);
            this.view.setTag(holder);
        } else {
            holder = (ViewHolder) this.view.getTag();
        }
        // The listener is replaced on each call and captures this position's content, so a
        // recycled row opens the event it now shows; the cast requires the context to be a
        // BaseActivity.
        this.view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((BaseActivity)context).moveEvent(content.id);
            }
        });

        // baseEntity and its list must be non-null; each setter sets both visibility and content,
        // so a recycled row does not keep the previous event's state.
        setName(holder, baseEntity.list.name_visible, content);
        setDescription(holder, baseEntity.list.explanation_visible, content);
        setThumbnailImage(holder, baseEntity.list.thumbnail_visible, content);
        setHoldingPeriod(holder, baseEntity.list.holding_period_visible, content);

        return this.view;
    }

    protected void setName(ViewHolder holder, boolean visible, PortalEventEntity content) {
        if (visible == true) {
            holder.name.setVisibility(View.VISIBLE);
            holder.name.setText(content.getName());
        } else {
            holder.name.setVisibility(View.GONE);
        }
    }

    protected void setDescription(ViewHolder holder, boolean visible, PortalEventEntity content) {
        if (visible == true) {
            holder.description.setVisibility(View.VISIBLE);

            // A missing information object gives empty text, so a recycled row drops the previous
            // description instead of showing it.
            String text = "";
            if (content.information == null) {
                holder.description.setText(text);
            } else {
                holder.description.setText(content.information.explanation);
            }
        } else {
            holder.description.setVisibility(View.GONE);
        }
    }

    protected void setThumbnailImage(ViewHolder holder, boolean visible, PortalEventEntity content) {
        // Reset runs before the visibility check, so even a hidden thumbnail does not keep the
        // previous row's image.
        holder.thumbnailImage.resetImageView();
        if (visible == true) {
            holder.thumbnailImage.setVisibility(View.VISIBLE);

            if (content.information == null) {
                holder.thumbnailImage.drawableImageObject(null, true);
            } else {
                holder.thumbnailImage.drawableImageObject(content.information.icon_url, true);
            }
        } else {
            holder.thumbnailImage.setVisibility(View.GONE);
        }
    }

    protected void setHoldingPeriod(ViewHolder holder, boolean visible, PortalEventEntity content) {
        if (visible == true) {
            holder.holdingPeriod.setVisibility(View.VISIBLE);

            StringBuilder str = new StringBuilder();

            if (content.hold_started_at != null) {
                EVDate startDate = new EVDate(content.hold_started_at);
                String startStr = startDate.displayDayString();
                str.append(startStr);
            }

            // The separator is always appended. A start date only gives the start followed by " -
            // ", an end date only gives " - " followed by the end, and neither gives just " - ",
            // which the check below catches.
            str.append(HOLDING_PERIOD_SEPARATER);

            if (content.hold_ended_at != null) {
                EVDate endDate = new EVDate(content.hold_ended_at);
                String endStr = endDate.displayDayString();
                str.append(endStr);
            }

            String time_str = str.toString();
            // 開始日が設定されていない、且つ終了日が設定されていない場合、パディングを表示させない。
            boolean empty = time_str.equals(HOLDING_PERIOD_SEPARATER);
            // The text matches the separator alone only when both dates are missing, and the text
            // is then cleared so a lone dash is not shown.
            if (empty == true) {
                holder.holdingPeriod.setText("");
            } else {
                holder.holdingPeriod.setText(time_str);
            }
        } else {
            holder.holdingPeriod.setVisibility(View.GONE);
        }
    }

    protected ViewHolder createViewHolder(ViewGroup parent) {
        ViewHolder holder = new ViewHolder();
        // Inflated against the parent for layout parameters but not attached; the result goes into
        // this.view so getView can tag and return it.
        this.view =  this.inflater.inflate(resourceId, parent, false);

        /* 名前 */
        holder.name = (TextView) view.findViewById(R.id.row_name);
        holder.name.setTextColor(themeColor.background.text);

        /* 説明 */
        holder.description = (TextView) view.findViewById(R.id.row_description);
        holder.description.setTextColor(themeColor.background.text);

        /* サムネイル画像 */
        holder.thumbnailImage = (ImageConstraintLayoutView) view.findViewById(R.id.row_thumbnail_image);

        /* 開催期間 */
        holder.holdingPeriod = (TextView) view.findViewById(R.id.row_holding_period);
        holder.holdingPeriod.setTextColor(themeColor.background.text);

        /* 区切り線 */
        holder.divider = (ImageView)view.findViewById(R.id.divider);
        // SRC_ATOP tints the divider image with the theme's sub colour.
        holder.divider.setColorFilter(themeColor.main.subColor, PorterDuff.Mode.SRC_ATOP);
        return holder;
    }

    protected class ViewHolder {
        TextView name;
        TextView description;
        ImageConstraintLayoutView thumbnailImage;
        TextView holdingPeriod;
        ImageView divider;
    }

    /**
     * Only replaces the list; the caller must call notifyDataSetChanged for the ListView to show
     * the new rows.
     */
    public void setItems(List<PortalEventEntity> result_contents) {
        this.contents = result_contents;
    }
}
