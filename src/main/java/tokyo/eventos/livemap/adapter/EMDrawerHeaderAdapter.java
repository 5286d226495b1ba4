/*
 * Shows a fixed array of labels as a single-choice list. The row at selectedIndex is the one
 * checked, starting with row 0. setSelectedIndex does not refresh the list, so the caller must
 * call notifyDataSetChanged. An index outside the array leaves no row checked.
 */
package tokyo.eventos.livemap.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckedTextView;

import tokyo.eventos.livemap.R;

/**
 * ドロワー上部の固定項目 (すべて / お気に入り)
 */
public class EMDrawerHeaderAdapter extends BaseAdapter {
    private Context context;
    private String[] items;
    private int selectedIndex = 0;

    public EMDrawerHeaderAdapter(Context context, String[] items) {
        this.context = context;
        // Keeps the caller's array itself, so getCount and the row labels follow any later changes
        // made to it.
        this.items = items;
    }

    public void setSelectedIndex(int selectedIndex) {
        this.selectedIndex = selectedIndex;
    }

    @Override
    public int getCount() {
        return items.length;
    }

    @Override
    public Object getItem(int position) {
        return items[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.row_em_drawer_item, parent, false);
        }
        CheckedTextView nameText = (CheckedTextView) convertView.findViewById(R.id.name_text);
        nameText.setText(items[position]);
        // Checked and unchecked are both set here, so a recycled row never keeps an old check.
        nameText.setChecked(position == selectedIndex);

        return convertView;
    }
}
