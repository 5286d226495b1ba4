/*
 * Backs a ListView of RSS entries, inflating the layout id passed to the constructor for each row.
 * Each row shows a title, the author text from getConvertAuther and, when the entry has an image
 * URL, an image loaded by Glide. Views are cached in a ViewHolder kept in the row's tag. Theme
 * colours come from a BaseActivity context, or from a default ThemeColor otherwise.
 */
package jp.co.calsazo.eventos.ui.event.adapter.list;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import java.util.List;

import jp.co.calsazo.eventos.R;
import jp.co.calsazo.eventos.common.module.ThemeColor;
import jp.co.calsazo.eventos.model.event.RssModel;
import jp.co.calsazo.eventos.ui.base.activity.BaseActivity;

/**
 * RSS一覧画面で表示するアダプター
 */
public class RssListAdapter extends BaseAdapter {
    private static final String TAG = "RssListAdapter";
    private LayoutInflater inflater;
    private int  resourceId;
    private List<RssModel> items;
    private Context context;
    private ThemeColor themeColor;

    // 初期化
    public RssListAdapter(Context context, int resourceId, List<RssModel> items) {
        this.resourceId = resourceId;
        this.inflater = LayoutInflater.from(context);
        this.items = items;
        this.context = context;

        // The default colours stay in use when the context is not a BaseActivity.
        themeColor = new ThemeColor();
        if(context instanceof BaseActivity) {
            themeColor = ((BaseActivity)context).getThemeColor();
        }
    }

    @Override
    public int getCount() {
        /** リストの件数を調べる */
        return items != null ? items.size() : 0;
    }

    @Override
    public RssModel getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports the same id, 0.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final RssModel item = getItem(position);
        final ViewHolder holder;

        if (convertView == null) {
            holder = new ViewHolder();
            // The parent is passed so that the layout's parameters are resolved against the
            // ListView without attaching the row to it.
            convertView = inflater.inflate(resourceId, parent, false);

            // ListViewの各バーの題名部分の色設定
            holder.title = (TextView) convertView.findViewById(R.id.title);
            holder.title.setTextColor(themeColor.background.text);
            holder.author = (TextView) convertView.findViewById(R.id.author);
            holder.author.setTextColor(themeColor.background.text);

            holder.image = (ImageView) convertView.findViewById(R.id.image);

            convertView.setTag(holder);

        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        /** リストの内容を設定する */
        //各項目の文字列を設定します
        holder.title.setText(item.title);
        holder.author.setText(item.getConvertAuther());

        // The placeholder is set on every bind so that a recycled row drops the previous entry's
        // picture before Glide loads the new one.
        holder.image.setImageResource(R.mipmap.noimage);
        //画像
        if(item.imageUrl != null){
            holder.image.setVisibility(View.VISIBLE);
            Glide.with(context).load(item.imageUrl).into(holder.image);
        } else {
            holder.image.setVisibility(View.GONE);
        }
        return convertView;
    }

    private class ViewHolder {
        TextView title;
        TextView author;
        ImageView image;

    }
}
