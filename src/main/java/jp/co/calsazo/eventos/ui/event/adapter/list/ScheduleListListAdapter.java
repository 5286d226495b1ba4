/*
 * Lists schedule entries followed by one extra footer row, using a detail layout for entries and a
 * separate footer layout. getItem returns null at the footer position, and getView uses that null
 * to choose the layout. The holder's isFooter flag lets a recycled view be reused only for a row
 * of the same kind. Taps go to the optional ScheduleListClickListener: a row tap reports the
 * entry, and a favourite tap flips the entry's isFavorite flag and reports the new value.
 */
package jp.co.calsazo.eventos.ui.event.adapter.list;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

import jp.co.calsazo.eventos.R;
import jp.co.calsazo.eventos.common.ApplicationController;
import jp.co.calsazo.eventos.common.module.ThemeColor;
import jp.co.calsazo.eventos.model.event.ScheduleDetailModel;

import xyz.hanks.library.bang.SmallBangView;

/**
 * スケジュールリストタブ画面で表示するリスト。
 */
public class ScheduleListListAdapter extends BaseAdapter {
    private LayoutInflater inflater;
    private List<ScheduleDetailModel> items;
    private ThemeColor themeColor;
    /**
     * May be null; in that case both the row tap and the favourite tap are ignored.
     */
    private ScheduleListClickListener listener;

    public interface ScheduleListClickListener {
        /**
         * スケジュール一覧クリック時に呼び出す。
         *
         * @param item クリックした項目
         */
        public void OnClickDetail(ScheduleDetailModel item);

        /**
         * お気に入マークのクリック時に呼び出す。
         *
         * @param item クリックした項目
         * @param isFavorite お気に入りの場合はtrue、そうでない場合はfalse
         */
        public void OnClickFavorite(ScheduleDetailModel item, boolean isFavorite);
    }

    // 初期化
    public ScheduleListListAdapter(Activity activity, List<ScheduleDetailModel> items, ThemeColor themeColor, ScheduleListClickListener listener) {
        this.inflater = LayoutInflater.from((ApplicationController) activity.getApplication());
        this.themeColor = themeColor;
        this.items = items;
        this.listener = listener;
    }

    @Override
    public int getCount() {
        // Adds one row for the footer, so 3 entries give 4 rows and position 3 is the footer. A
        // null list gives no rows and no footer.
        return items != null ? items.size() + 1 : 0;
    }

    @Override
    public ScheduleDetailModel getItem(int position) {
        // Positions at or past the list size map to the footer and return null.
        if (position >= items.size()) {
            // フッター
            return null;
        }
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports the same id, 0.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final ScheduleDetailModel item = getItem(position);
        ViewHolder holder;
        boolean needsNewView;

        if (convertView == null) {
            holder = null;
            needsNewView = true;
        } else {
            holder = (ViewHolder) convertView.getTag();
            // A recycled view is reused only when its kind matches the row. For example, a footer
            // view offered for an entry compares true != false and gets a new view inflated.
            needsNewView = holder.isFooter != (item == null);
        }

        if (needsNewView) {
            if (item != null) {
                // 項目を表示
                holder = new DetailViewHolder();
                convertView = inflater.inflate(R.layout.row_schedule_list_detail, parent, false);

                ((DetailViewHolder) holder).timeBackground = convertView.findViewById(R.id.time_background);
                ((DetailViewHolder) holder).from = (TextView) convertView.findViewById(R.id.from_text);
                ((DetailViewHolder) holder).to = (TextView) convertView.findViewById(R.id.to_text);
                ((DetailViewHolder) holder).stage = (TextView) convertView.findViewById(R.id.stage_text);
                ((DetailViewHolder) holder).title = (TextView) convertView.findViewById(R.id.title_text);
                ((DetailViewHolder) holder).favorite = (SmallBangView) convertView.findViewById(R.id.favorite_check);
                ((DetailViewHolder) holder).diviver = convertView.findViewById(R.id.divider);

                // ListViewの各バーの色設定
                ((DetailViewHolder) holder).timeBackground.setBackgroundColor(themeColor.sub.base);
                ((DetailViewHolder) holder).from.setTextColor(themeColor.sub.text);
                ((DetailViewHolder) holder).to.setTextColor(themeColor.sub.text);
                ((DetailViewHolder) holder).stage.setTextColor(themeColor.background.subColor);
                ((DetailViewHolder) holder).title.setTextColor(themeColor.background.text);
                ((DetailViewHolder) holder).diviver.setBackgroundColor(themeColor.main.subColor);
            } else {
                // フッター
                holder = new ViewHolder();
                convertView = inflater.inflate(R.layout.row_booth_list_footer, parent, false);
            }

            // Set for both kinds so that the next recycle check can compare against it.
            holder.isFooter = (item == null);
            convertView.setTag(holder);
        }

        // Footer holders have no views to bind, so only detail rows are filled in.
        if (holder instanceof DetailViewHolder) {
            DetailViewHolder detailHolder = (DetailViewHolder) holder;
            detailHolder.from.setText(item.start.timeString()); // 開始時間 TextView に表示(ListView の行と結びつける)
            detailHolder.to.setText("〜" + item.end.timeString()); // 終了時間 TextView に表示(ListView の行と結びつける)
            detailHolder.stage.setText(item.placeName); // ステージ TextView に表示(ListView の行と結びつける)
            detailHolder.title.setText(item.title); // 説明文 TextView に表示(ListView の行と結びつける)
            detailHolder.favorite.setSelected(item.isFavorite);

            // Both listeners are replaced on every bind, so a recycled row reports the entry it
            // now shows, captured in the final item.
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.OnClickDetail(item);
                    }
                }
            });

            detailHolder.favorite.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Without a listener, the favourite tap does nothing, not even toggling the
                    // view.
                    if (listener != null) {
                        // The new state is taken from the model, not the view. It is applied to
                        // the view, then the model, then the listener. For example, false becomes
                        // true, the view is selected, the listener receives true and the like
                        // animation plays; turning it off plays no animation.
                        boolean isFavorite = !item.isFavorite;

                        v.setSelected(isFavorite);
                        item.isFavorite = isFavorite;

                        listener.OnClickFavorite(item, isFavorite);

                        if (isFavorite) {
                            ((SmallBangView) v).likeAnimation();
                        }
                    }
                }
            });
        }

        return convertView;
    }

    /**
     * Used as-is for the footer row and as the base of the detail holder, so getView can read
     * isFooter from any recycled tag.
     */
    private class ViewHolder {
        boolean isFooter;
    }

    private class DetailViewHolder extends ViewHolder {
        View timeBackground;
        TextView from;
        TextView to;
        TextView stage;
        TextView title;
        SmallBangView favorite;
        View diviver;
    }
}
