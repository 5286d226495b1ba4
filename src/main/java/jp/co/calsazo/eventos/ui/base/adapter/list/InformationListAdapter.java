/*
 * Adapts a list of InformationEntity rows into list item views, inflating the given layout only
 * when no recycled view is offered and caching its child views in a ViewHolder kept as the view's
 * tag. Theme colors come from the host BaseActivity when the context is one, otherwise from a
 * default ThemeColor, and are applied to text and divider only at inflation. Each call to getView
 * then fills title and content and decides per row, from the list settings in baseEntity, whether
 * the date and thumbnail show. With baseEntity null both the date and the thumbnail are hidden.
 */
package jp.co.calsazo.eventos.ui.base.adapter.list;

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
import jp.co.calsazo.eventos.common.ConvertSizeUnit;
import jp.co.calsazo.eventos.common.EventFileLoader;
import jp.co.calsazo.eventos.common.FileLoader;
import jp.co.calsazo.eventos.common.PortalFileLoader;
import jp.co.calsazo.eventos.common.module.EVDate;
import jp.co.calsazo.eventos.common.module.ThemeColor;
import jp.co.calsazo.eventos.db.base.entity.InformationBaseEntity;
import jp.co.calsazo.eventos.db.base.entity.InformationEntity;
import jp.co.calsazo.eventos.ui.base.activity.BaseActivity;
import jp.co.calsazo.eventos.ui.base.view.ImageConstraintLayoutView;

/**
 * お知らせ一覧Adapter
 */

public class InformationListAdapter extends BaseAdapter {

    /**
     * Colors, inflater and list are fixed at construction; a new list needs a new adapter.
     */
    private static final String TAG = "InformationListAdapter";
    private int resourceId;
    private LayoutInflater inflater;
    private Context context;
    private List<InformationEntity> contents;
    private FileLoader fileLoader;
    private ThemeColor themeColor;
    private InformationBaseEntity baseEntity;
    private boolean isPortal;
    private View view;

    private float width;
    private float image_width_dp;
    private float image_margin_dp;
    private float image_area_width_px;

    /**
     * コンストラクタ
     *
     * @param context     コンテキスト
     * @param resourceId  リソースID
     * @param contents    データ
     * @param isPortal    ポータルアプリ
     * @param baseEntity  一覧情報
     */
    public InformationListAdapter(Context context, int resourceId, List<InformationEntity> contents, InformationBaseEntity baseEntity, boolean isPortal) {
        this.resourceId = resourceId;
        this.inflater = LayoutInflater.from(context);
        this.contents = contents;
        this.context = context;
        this.baseEntity = baseEntity;
        this.isPortal = isPortal;
        // イベントファイルのロード処理を設定する
        this.fileLoader = this.isPortal ? new PortalFileLoader() : new EventFileLoader();
        this.themeColor = new ThemeColor();
        // A context that is not a BaseActivity, such as an application context, keeps the default
        // ThemeColor.
        if (context != null && context instanceof BaseActivity)
            this.themeColor = ((BaseActivity) context).getThemeColor();
    }

    @Override
    public int getCount() {
        // A null list counts as zero rows, so the list view never asks getView for a row.
        return contents != null ? contents.size() : 0;
    }

    @Override
    public InformationEntity getItem(int position) {
        // Returns the element held by the list passed in; a position outside it throws from
        // List.get.
        return contents.get(position);
    }

    @Override
    public long getItemId(int position) {
        // All rows report id 0.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;

        view = convertView;
        image_width_dp = 120f;
        image_margin_dp = 12f;
        // Example: 120 dp image plus 12 dp margin on each side gives 144 dp, converted to pixels
        // for the current display density.
        image_area_width_px = ConvertSizeUnit.convertDp2Px(image_width_dp + image_margin_dp * 2, context);

        InformationEntity entity = getItem(position);

        // First use of this row view: look up children once and apply theme colors, which a
        // recycled view already carries.
        if (view == null) {
            holder = new ViewHolder();
            view = inflater.inflate(this.resourceId, parent, false);
            holder.title = (TextView) view.findViewById(R.id.info_row_title);
            holder.title.setTextColor(this.themeColor.background.text);
            holder.content = (TextView) view.findViewById(R.id.info_row_content);
            holder.content.setTextColor(this.themeColor.background.text);
            holder.date = (TextView) view.findViewById(R.id.info_row_date);
            holder.date.setTextColor(this.themeColor.background.text);
            holder.main_image = (ImageConstraintLayoutView) view.findViewById(R.id.info_row_icon);
            holder.divider = (ImageView) view.findViewById(R.id.divider);
            // SRC_ATOP tints the divider image with the theme's sub color while keeping the
            // image's own shape.
            holder.divider.setColorFilter(this.themeColor.main.subColor, PorterDuff.Mode.SRC_ATOP);
            // Storing the holder as the tag lets the else branch skip findViewById on recycled
            // views.
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        holder.title.setText(entity.title);
        holder.content.setText(entity.content);
        // The date shows only when baseEntity exists and its list settings turn dates on.
        if (this.baseEntity != null && this.baseEntity.list.date_visible) {
            holder.date.setVisibility(View.VISIBLE);
            // The date text is set only when display_date is present and is formatted by
            // EVDate.displayDayString.
            if (entity.display_date != null) {
                final EVDate evDate = new EVDate(entity.display_date);
                holder.date.setText(evDate.displayDayString());
            }
        } else {
            holder.date.setVisibility(View.GONE);
        }
        // The thumbnail is drawn by ImageConstraintLayoutView, which is told whether image files
        // are portal or event ones.
        if (this.baseEntity != null && this.baseEntity.list.thumbnail_visible) {
            holder.main_image.setVisibility(View.VISIBLE);
            holder.main_image.drawableImageObject(entity.main_image, this.isPortal);
        } else {
            holder.main_image.setVisibility(View.GONE);
        }
        return view;
    }

    /**
     * リソースクラス
     */
    private class ViewHolder {
        /**
         * Child views found once at inflation and reused for every row this view later shows.
         */
        TextView title;
        TextView content;
        TextView date;
        ImageConstraintLayoutView main_image;
        ImageView divider;
    }
}
