/*
 * Lists staff announcements in a ListView, one row per StaffAnnouncementModel.Contents, each with
 * an icon loaded through EventFileLoader, a title and a theme-tinted arrow. Rows are recycled
 * through a ViewHolder kept in the view's tag. Theme colors are applied only when a row is first
 * inflated, while the icon and title are set on every getView call.
 */
package jp.co.calsazo.eventos.ui.event.adapter.list;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

import jp.co.calsazo.eventos.R;
import jp.co.calsazo.eventos.common.EventFileLoader;
import jp.co.calsazo.eventos.common.module.ThemeColor;
import jp.co.calsazo.eventos.model.event.StaffAnnouncementModel;

public class StaffAnnouncementListAdapter extends BaseAdapter {

	private LayoutInflater inflater;
	private Context context;
	private List<StaffAnnouncementModel.Contents> items;
	private ThemeColor themeColor;

	/**
	 * One loader instance is shared by all rows of this adapter.
	 */
	private EventFileLoader fileLoader;

	private static final String TAG = "StaffAnnouncementListAdapter";

	public StaffAnnouncementListAdapter(Context context, List<StaffAnnouncementModel.Contents> items, ThemeColor themeColor) {
		this.context = context;
		this.items = items;
		this.inflater = LayoutInflater.from(context);
		this.fileLoader = new EventFileLoader();
		this.themeColor = themeColor;
	}

	@Override
	public int getCount() {
		// A null list shows as empty.
		return items != null ? items.size() : 0;
	}

	@Override
	public StaffAnnouncementModel.Contents getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int i) {
		// Every row reports id 0.
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		StaffAnnouncementModel.Contents item = getItem(position);
		ViewHolder holder;
		if (convertView==null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.row_staff_announcement, parent, false);
			holder.icon = (ImageView) convertView.findViewById(R.id.row_staff_announcement_image);
			holder.title = (TextView) convertView.findViewById(R.id.row_staff_announcement_text);
			// Text color and arrow tint are set only when a row is inflated; recycled rows keep
			// the colors they already have.
			holder.title.setTextColor(themeColor.background.text);
			holder.arrow = (ImageView) convertView.findViewById(R.id.arrow);
			holder.arrow.setColorFilter(themeColor.main.subColor);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder)convertView.getTag();
		}

		final String iconUrl = item.items.icon_url;
		// Rows without an icon URL go through emptyLoadImage, so the recycled ImageView is still
		// handed to the loader instead of being skipped.
		if (iconUrl != null) {
			fileLoader.loadServiceImage(iconUrl, holder.icon);
		} else {
			fileLoader.emptyLoadImage(holder.icon);
		}

		holder.title.setText(item.items.title);

		return convertView;
	}

	private class ViewHolder {
		ImageView icon;
		TextView title;
		ImageView arrow;
	}

}
