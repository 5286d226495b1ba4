/*
 * Shows favorite content titles in an AdapterView, each row with a themed favorite button and
 * arrow. The list and listener are fixed at construction. New rows apply their tints once and
 * cache their views in the tag, and every bind sets the title and the button's click. Only the
 * favorite button reports clicks, passing the whole content item to the listener.
 */
package jp.co.calsazo.eventos.ui.event.adapter.list;

import android.content.Context;
import android.graphics.PorterDuff;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.List;

import jp.co.calsazo.eventos.R;
import jp.co.calsazo.eventos.common.EventFileLoader;
import jp.co.calsazo.eventos.common.module.ThemeColor;
import jp.co.calsazo.eventos.model.event.FavoriteContentsModel;

public class FavoriteContentsListAdapter extends BaseAdapter {
    private static final String TAG = "FavoriteContentsListAdapter";

    public interface FavoriteContentsListListener {
        void onClickFavorite(FavoriteContentsModel.Contents contents);
    }

    /**
     * Held as the reference given to the constructor. There is no setter, and a null list gives a
     * count of 0.
     */
    private List<FavoriteContentsModel.Contents> items;
    private LayoutInflater inflater;
    private EventFileLoader fileLoader;

    private ThemeColor themeColor;
    private FavoriteContentsListListener listener;

    public FavoriteContentsListAdapter(Context context, List<FavoriteContentsModel.Contents> items, ThemeColor themeColor, FavoriteContentsListListener listener) {
        this.items = items;
        inflater = LayoutInflater.from(context);
        fileLoader = new EventFileLoader();

        this.themeColor = themeColor;
        this.listener = listener;
    }

    @Override
    public int getCount() {
        return items != null ? items.size() : 0;
    }

    @Override
    public FavoriteContentsModel.Contents getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0, so item ids cannot tell rows apart.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final FavoriteContentsModel.Contents content = getItem(position);

        ViewHolder viewHolder;
        View crntView;
        // New rows cache their child views in the tag. Recycled rows read the holder back, so the
        // tag of any row view passed in must hold a ViewHolder.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            crntView = inflater.inflate(R.layout.row_favorite, parent, false);
            viewHolder.title = (TextView) crntView.findViewById(R.id.row_favorite_title);
            viewHolder.title.setTextColor(this.themeColor.main.text);
            viewHolder.favorite_btn = (RelativeLayout) crntView.findViewById(R.id.favorite_btn);
            // The favorite_btn view in row_favorite must have a background, because getBackground
            // is dereferenced without a check. SRC_ATOP tints only the drawn pixels of that
            // background.
            viewHolder.favorite_btn.getBackground().setColorFilter(themeColor.main.base, PorterDuff.Mode.SRC_ATOP);
            viewHolder.arrow = (ImageView) crntView.findViewById(R.id.arrow);
            viewHolder.arrow.setColorFilter(this.themeColor.main.text);
            crntView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
            crntView = convertView;
        }
        viewHolder.title.setText(content.items.title);
        viewHolder.title.setTextColor(this.themeColor.main.text);
        // Only the button carries a click listener, so taps on the rest of the row are not
        // forwarded.
        viewHolder.favorite_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(null != listener) {
                    listener.onClickFavorite(content);
                }
            }
        });

        return crntView;
    }

    private class ViewHolder {
        RelativeLayout favorite_btn;
        TextView title;
        ImageView arrow;
    }
}
