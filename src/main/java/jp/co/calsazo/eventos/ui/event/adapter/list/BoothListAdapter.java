/*
 * Backs a list of booths in which each BoothDetailModel becomes a row with a title and a favorite
 * toggle, and one extra footer row follows the last item. getView reuses a recycled view only when
 * its holder kind, footer or detail, matches the row, and forwards clicks to
 * BoothListClickListener. The favorite button flips item.isFavorite itself before notifying the
 * listener, so the model matches the shown state.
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
import jp.co.calsazo.eventos.model.event.BoothDetailModel;

import xyz.hanks.library.bang.SmallBangView;

/**
 * ブースリストのアダプター
 */
public class BoothListAdapter extends BaseAdapter {

    private LayoutInflater inflater;
    private ThemeColor themeColor;
    private List<BoothDetailModel> items;
    private BoothListClickListener listener;

    /**
     * The list reference is stored as given, so later changes to it show after the adapter is told
     * the data changed.
     */
    public BoothListAdapter(Activity activity, List<BoothDetailModel> items, ThemeColor themeColor, BoothListClickListener listener) {
        this.inflater = LayoutInflater.from((ApplicationController)activity.getApplication());
        this.themeColor = themeColor;
        this.items = items;
        this.listener = listener;
    }

    @Override
    public int getCount() {
        // 末尾にフッター行を加える
        return items != null ? items.size() + 1 : 0;
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0, so ids cannot tell rows apart.
        return 0;
    }

    @Override
    public BoothDetailModel getItem(int position) {
        // The position just past the items, which is the footer, returns null, and getView uses
        // that null to mark the footer.
        return position >= items.size() ? null : items.get(position);
    }

    @Override
    public View getView(int position, View view, ViewGroup root) {
        final BoothDetailModel item = getItem(position);
        ViewHolder holder = null;
        boolean isCreate = false;

        if (view == null) {
            isCreate = true;
        }else{
            holder = (ViewHolder)view.getTag();
            // A recycled view is kept only if its kind matches this row; a footer view offered for
            // a detail row, or the reverse, is replaced with a newly inflated one.
            if(holder.isFooter == (item == null)) {
                isCreate = false;
            }else{
                isCreate = true;
            }
        }
        if (isCreate) {
            if (item != null) {
                holder = new DetailViewHolder();
                view = inflater.inflate(R.layout.row_booth_list_detail, root, false);
                DetailViewHolder subHolder = (DetailViewHolder)holder;
                subHolder.title = (TextView) view.findViewById(R.id.title_text);
                subHolder.favorite = (SmallBangView) view.findViewById(R.id.favorite_check);
                subHolder.title.setTextColor(themeColor.background.text);
                // Keeping the favorite button out of focus lets a tap on the rest of the row still
                // reach the row's click listener.
                subHolder.favorite.setFocusable(false);
                subHolder.favorite.setFocusableInTouchMode(false);
                view.findViewById(R.id.bottom_divider).setBackgroundColor(themeColor.main.subColor);
            } else {
                holder = new ViewHolder();
                view = inflater.inflate(R.layout.row_booth_list_footer, root, false);
            }
            holder.isFooter = item==null?true:false;
            view.setTag(holder);
        }
        if (holder instanceof DetailViewHolder) {
            DetailViewHolder subHolder = (DetailViewHolder) holder;
            subHolder.title.setText(item.title);
            subHolder.favorite.setSelected(item.isFavorite);
            // Listeners are attached on every bind because a recycled row may now show a different
            // item.
            view.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    if (listener != null)
                        listener.OnClickDetail(item);
                }
            });
            subHolder.favorite.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    // With no listener set, the favorite tap does nothing, not even toggling the
                    // shown state.
                    if (listener != null) {
                        boolean value = !item.isFavorite;
                        view.setSelected(value);
                        item.isFavorite = value;
                        listener.OnClickFavorite(item, value);
                        // The animation plays only when the item becomes a favorite, not when it
                        // is removed.
                        if (value)
                            ((SmallBangView) view).likeAnimation();
                    }
                }
            });
        }
        return view;
    }

    /**
     * isFooter records which layout the view was inflated from, for the reuse check in getView.
     */
    private class ViewHolder {
        boolean isFooter;
    }

    private class DetailViewHolder extends ViewHolder {
        TextView title;
        SmallBangView favorite;
    }

    public interface BoothListClickListener{
        void OnClickDetail(BoothDetailModel item);
        void OnClickFavorite(BoothDetailModel item, boolean isFav);
    }
}
