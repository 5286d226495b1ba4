/*
 * Collects the distinct tags of every POI in the venue, walking buildings, floors and POIs in
 * order, and shows them as a list of checkable rows. The chosen tags are kept in a separate list
 * that is toggled by row index. getSelectedTagEntityList hands out a copy, so callers cannot
 * change the adapter's own selection. Neither clearAllSelected nor toggleSelectedWithIndex calls
 * notifyDataSetChanged, so the checkmarks on screen change only after the caller refreshes the
 * list.
 */
package tokyo.eventos.livemap.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckedTextView;

import java.util.ArrayList;

import tokyo.eventos.livemap.R;
import tokyo.eventos.livemap.entity.venue.EMVenueBuildingEntity;
import tokyo.eventos.livemap.entity.venue.EMVenueDataEntity;
import tokyo.eventos.livemap.entity.venue.EMVenueFloorEntity;
import tokyo.eventos.livemap.entity.venue.EMVenuePoiEntity;
import tokyo.eventos.livemap.entity.venue.EMVenueTagEntity;

/**
 * ドロワーのタグ一覧 (会場のPOIに付いたタグ。選択したタグでPOIを絞り込む)
 */
public class EMDrawerAdapter extends BaseAdapter {
    private Context context;
    private ArrayList<EMVenueTagEntity> tagEntityList = new ArrayList<>();
    private ArrayList<EMVenueTagEntity> selectedTagEntityList = new ArrayList<>();

    public EMDrawerAdapter(Context context, EMVenueDataEntity venueDataEntity) {
        this.context = context;

        // Duplicates are detected with contains, which relies on EMVenueTagEntity.equals. The
        // first occurrence fixes a tag's row: a tag found on the first POI of the first floor of
        // the first building becomes row 0.
        for (EMVenueBuildingEntity building : venueDataEntity.getBuildings()) {
            for (EMVenueFloorEntity floor : building.getFloors()) {
                for (EMVenuePoiEntity poi : floor.getPois()) {
                    for (EMVenueTagEntity tag : poi.getTags()) {
                        if (!tagEntityList.contains(tag)) {
                            tagEntityList.add(tag);
                        }
                    }
                }
            }
        }
    }

    public void clearAllSelected() {
        selectedTagEntityList.clear();
    }

    public void toggleSelectedWithIndex(int index) {
        // Indexes outside the tag list are ignored, for example -1 or a position past the last
        // tag.
        if (index < 0 || index >= tagEntityList.size()) return;

        EMVenueTagEntity tag = tagEntityList.get(index);
        // A selected tag is removed and an unselected one appended, so the selection list stays in
        // the order the user picked the tags.
        if (selectedTagEntityList.contains(tag)) {
            selectedTagEntityList.remove(tag);
        } else {
            selectedTagEntityList.add(tag);
        }
    }

    public ArrayList<EMVenueTagEntity> getSelectedTagEntityList() {
        // Returns a new list on each call. Changing it does not affect the adapter's selection.
        return new ArrayList<>(selectedTagEntityList);
    }

    @Override
    public int getCount() {
        return tagEntityList.size();
    }

    @Override
    public Object getItem(int position) {
        return tagEntityList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row id is the position, so it changes only if the tag list changes, which happens
        // only in the constructor.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.row_em_drawer_item, parent, false);
        }
        EMVenueTagEntity tag = tagEntityList.get(position);

        // The checked state is set from the selection on every bind, so a recycled row never keeps
        // the previous tag's check.
        CheckedTextView nameText = (CheckedTextView) convertView.findViewById(R.id.name_text);
        nameText.setText(tag.getName());
        nameText.setChecked(selectedTagEntityList.contains(tag));

        return convertView;
    }
}
