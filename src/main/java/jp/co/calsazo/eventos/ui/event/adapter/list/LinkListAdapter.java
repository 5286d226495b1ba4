/*
 * Supplies the rows of a ListView of link entries, one row per list element, and shows only each
 * entry's nested text. A row is inflated and tinted with the theme colours once. Its ViewHolder is
 * stored in the view's tag, so a recycled row only has its title text replaced.
 */
package jp.co.calsazo.eventos.ui.event.adapter.list;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

import jp.co.calsazo.eventos.R;
import jp.co.calsazo.eventos.common.ApplicationController;
import jp.co.calsazo.eventos.common.module.ThemeColor;
import jp.co.calsazo.eventos.model.LinkModel;

/**
 * リンク一覧画面で表示するアダプター
 */

public class LinkListAdapter extends BaseAdapter {
    private LayoutInflater inflater;
    private List<LinkModel.Contents> items;
    private ThemeColor themeColor;

    // 初期化
    public LinkListAdapter(Activity activity, ThemeColor themeColor, List<LinkModel.Contents> items) {
        // The application object is cast to ApplicationController before it is used as the
        // inflater's context, so the cast fails with a ClassCastException if the app uses another
        // Application class.
        inflater = LayoutInflater.from((ApplicationController) activity.getApplication());
        this.themeColor = themeColor;
        this.items = items;
    }

    @Override
    public int getCount() {
        // A null list reports zero rows, so the ListView shows nothing instead of failing.
        return items != null ? items.size() : 0;
    }

    @Override
    public LinkModel.Contents getItem(int position) {
        // There is no bounds check, so a position outside the list throws the List's
        // IndexOutOfBoundsException.
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports the same id, 0.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final LinkModel.Contents item = getItem(position);
        final ViewHolder holder;

        // Colours are applied only when a row is first inflated, and recycled rows keep them; this
        // works because themeColor is set once in the constructor.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.row_link_list, parent, false);

            // ListViewの各バーの題名部分の色設定
            holder.title = (TextView) convertView.findViewById(R.id.title_text);
            holder.title.setTextColor(themeColor.background.text);
            holder.divider = convertView.findViewById(R.id.divider);
            holder.divider.setBackgroundColor(themeColor.main.subColor);
            holder.arrow = (ImageView) convertView.findViewById(R.id.arrow);
            holder.arrow.setColorFilter( themeColor.main.subColor );

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // This is the only per-position binding, so each recycled row shows the text of the entry
        // now at its position.
        holder.title.setText(item.items.text);

        return convertView;
    }

    private class ViewHolder {
        TextView title;
        View divider;
        ImageView arrow;
    }
}
