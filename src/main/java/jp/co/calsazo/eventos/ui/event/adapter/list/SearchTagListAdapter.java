/*
 * Adapts a flat list of SearchTagListModel entries for a ListView that mixes section headers
 * (Type.Title) with tag rows, where each tag row shows a title and a bracketed count. getView
 * picks the header layout or the row layout from each entry's type. It reuses a recycled view only
 * when that view's holder is of the same kind, and setupValues then fills in the widgets.
 * isEnabled applies the same type check, so headers cannot be tapped.
 */
package jp.co.calsazo.eventos.ui.event.adapter.list;

import android.app.Activity;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

import jp.co.calsazo.eventos.R;
import jp.co.calsazo.eventos.common.ApplicationController;
import jp.co.calsazo.eventos.common.module.ThemeColor;
import jp.co.calsazo.eventos.model.event.SearchTagListModel;

public class SearchTagListAdapter extends BaseAdapter {

	private LayoutInflater inflater;
	private Resources resources;

	private ThemeColor themeColor;

	/**
	 * May be null, in which case getCount reports 0 rows.
	 */
	private List<SearchTagListModel> searchList;

	public SearchTagListAdapter(Activity activity, ThemeColor themeColor, List<SearchTagListModel> list) {
		// The inflater and Resources come from the Application, so the adapter keeps no reference
		// to the Activity itself.
		ApplicationController application = (ApplicationController) activity.getApplication();
		inflater = LayoutInflater.from(application);
		resources = application.getResources();

		this.themeColor = themeColor;
		this.searchList = list;
	}

	@Override
	public int getCount() {
		return searchList != null ? searchList.size() : 0;
	}

	@Override
	public SearchTagListModel getItem(int position) {
		return searchList.get(position);
	}

	@Override
	public long getItemId(int arg0) {
		// Every row reports id 0, so item ids do not tell rows apart.
		return 0;
	}

	@Override
	public boolean isEnabled(int position) {
		// セクションヘッダーはタップできないようにする
		if (getItem(position).type == SearchTagListModel.Type.Title) {
			return false;
		}
		return super.isEnabled(position);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		SearchTagListModel model = getItem(position);

		boolean isTitle = (model.type == SearchTagListModel.Type.Title);

		ViewHolder viewHolder = null;

		// ビューがnullなら新規作成
		if (convertView == null) {
			viewHolder = null;
		} else {
			// getViewTypeCount is not overridden, so ListView treats all rows as one type and may
			// hand a header view to a tag row, or the reverse. The holder's isTitle flag is what
			// detects that mismatch before any cast.
			viewHolder = (ViewHolder) convertView.getTag();
			// タイトルかの判定が異なる場合は再作成
			if (viewHolder.isTitle != isTitle) {
				viewHolder = null;
			}
		}

		if (viewHolder == null) {
			viewHolder = createViewHolder(isTitle);
			if (isTitle) {
				convertView = inflater.inflate(R.layout.view_search_tag_list_section, parent, false);
				TitleViewHolder titleViewHolder = (TitleViewHolder) viewHolder;
				titleViewHolder.title = (TextView) convertView.findViewById(R.id.title_text);
			} else {
				convertView = inflater.inflate(R.layout.row_search_tag_list, parent, false);
				RowViewHolder rowViewHolder = (RowViewHolder) viewHolder;
				rowViewHolder.title = (TextView) convertView.findViewById(R.id.title_text);
				rowViewHolder.count = (TextView) convertView.findViewById(R.id.count_text);
			}
			// The holder is stored in the view's tag, which is how a recycled convertView is
			// recognised on the next call.
			convertView.setTag(viewHolder);
		}

		setupValues(viewHolder, model);

		return convertView;
	}

	/**
	 * セル毎のViewがもつ表示要素の基底（ViewHolder用）
	 */
	private class ViewHolder {

		/**
		 * Set once by createViewHolder and read by both the reuse check in getView and the cast in
		 * setupValues.
		 */
		boolean isTitle;

	}

	/**
	 * セル毎のViewがもつ表示要素（タイトル行の場合用）
	 */
	private class TitleViewHolder extends ViewHolder {
		TextView title;
	}

	/**
	 * セル毎のViewがもつ表示要素（通常行の場合用）
	 */
	private class RowViewHolder extends ViewHolder {
		TextView title;
		TextView count;
	}

	/**
	 * 該当タイプに応じた型のオブジェクトを生成
	 * @param isTitle
	 * @return ViewHolder
	 */
	private ViewHolder createViewHolder(boolean isTitle) {
		ViewHolder viewHolder;
		if (isTitle) {
			viewHolder = new TitleViewHolder();
		} else {
			viewHolder = new RowViewHolder();
		}
		// Recording the kind on the holder lets later code branch on it without instanceof checks.
		viewHolder.isTitle = isTitle;
		return viewHolder;
	}

	/**
	 * ViewHolderに表示するデータをセット
	 * @param viewHolder
	 * @param model
	 */
	private void setupValues(ViewHolder viewHolder, SearchTagListModel model) {
		if (viewHolder.isTitle) {
			TitleViewHolder titleViewHolder = (TitleViewHolder) viewHolder;
			titleViewHolder.title.setText(model.title);
		} else {
			// Entries marked isAll show the shared common_all string instead of their own title.
			// In either case the count is formatted into the common_count_brackets resource.
			String titleString = model.isAll? resources.getString(R.string.common_all) : model.title;
			String countString = resources.getString(R.string.common_count_brackets,model.count);
			RowViewHolder rowViewHolder = (RowViewHolder) viewHolder;
			rowViewHolder.title.setText(titleString);
			rowViewHolder.count.setText(countString);
		}
	}

}
