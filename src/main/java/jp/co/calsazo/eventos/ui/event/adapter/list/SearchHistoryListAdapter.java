/*
 * Lists search history keywords as text rows, followed by one delete row whenever there is at
 * least one keyword. updateItems turns plain strings into row models inside a list the adapter
 * keeps and reuses. getView reuses a recycled view only when its tagged holder has the same row
 * type.
 */
package jp.co.calsazo.eventos.ui.event.adapter.list;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import jp.co.calsazo.eventos.R;
import jp.co.calsazo.eventos.common.ApplicationController;
import jp.co.calsazo.eventos.common.module.ThemeColor;
import jp.co.calsazo.eventos.model.event.SearchHistoryListItemModel;

public class SearchHistoryListAdapter extends BaseAdapter {


    private LayoutInflater inflater;
    private ThemeColor themeColor;

    private List<SearchHistoryListItemModel> itemList;

    @Override
    public int getCount() {
        return itemList != null ? itemList.size() : 0;
    }

    @Override
    public SearchHistoryListItemModel getItem(int position) {
        return itemList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    public SearchHistoryListAdapter(Activity activity, ThemeColor themeColor, List<String> keywordList) {
        super();

        ApplicationController application = (ApplicationController)activity.getApplication();
        this.inflater = LayoutInflater.from(application);
        this.themeColor = themeColor;

        updateItems(keywordList);
    }


    /**
     * Clears and refills the same list but does not call notifyDataSetChanged, so callers after
     * construction must do so. For example, ["a", "b"] gives three rows (a, b and delete), while
     * null or an empty list gives none.
     */
    public void updateItems(List<String> keywordList) {
        if(itemList == null) {
            itemList = new ArrayList<>();
        }
        else {
            itemList.clear();
        }

        if(keywordList != null) {
            for (String keyword : keywordList) {
                itemList.add(new SearchHistoryListItemModel(keyword));
            }

            if (keywordList.size() > 0) {
                itemList.add(new SearchHistoryListItemModel(SearchHistoryListItemModel.ItemType.Delete));
            }
        }

    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        SearchHistoryListItemModel item = getItem(position);

        boolean isViewUpdate;
        ViewHolder holder;
        if (view == null) {
            isViewUpdate = true;
            holder = null;
        }
        else {
            holder = (ViewHolder)view.getTag();
            // A view is rebuilt only when the row type changes, for example when a recycled delete
            // row is offered for a keyword.
            isViewUpdate = holder.type != item.type;
        }
        if (isViewUpdate) {
            switch(item.type) {
                case Text:
                    holder = new TextViewHolder();
                    view = inflater.inflate(R.layout.row_search_history_list, parent, false);

                    ((TextViewHolder)holder).text = (TextView) view.findViewById(R.id.title_text);
                    // The divider colour is set once at inflation, because reused text rows keep
                    // it.
                    view.findViewById(R.id.divider).setBackgroundColor(themeColor.main.subColor);

                    break;
                case Delete:
                    holder = new ViewHolder(SearchHistoryListItemModel.ItemType.Delete);
                    view = inflater.inflate(R.layout.row_search_history_list_delete, parent, false);
                    break;
            }
            view.setTag(holder);
        }


        // Only text rows carry data to bind; the delete row's content comes entirely from its
        // layout.
        if(holder instanceof TextViewHolder) {
            ((TextViewHolder)holder).text.setText(item.text);
        }

        return view;
    }

    private class TextViewHolder extends ViewHolder {
        TextView text;
        TextViewHolder() {
            super(SearchHistoryListItemModel.ItemType.Text);
        }
    }

    /** 基本 */
    private class ViewHolder {
        /**
         * getView compares this with the item's type to decide whether a recycled view can be
         * reused.
         */
        SearchHistoryListItemModel.ItemType type;
        ViewHolder(SearchHistoryListItemModel.ItemType type) {
            this.type = type;
        }
    }

}
