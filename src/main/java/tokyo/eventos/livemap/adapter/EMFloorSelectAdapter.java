/*
 * Lists a building's floors and checks the one whose id matches the current floor.
 * setFloorsWithCurrentFloor replaces the list and refreshes it at once. setCurrentFloor changes
 * only the mark and needs a later notifyDataSetChanged to show it. The adapter keeps the caller's
 * list, not a copy, so changes made to it elsewhere show on the next refresh.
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
import tokyo.eventos.livemap.entity.venue.EMVenueFloorEntity;

/**
 * フロア選択の一覧 (建物のフロア。現在フロアに印を付ける)
 */
public class EMFloorSelectAdapter extends BaseAdapter {
    private Context context;
    private ArrayList<EMVenueFloorEntity> floors = new ArrayList<>();
    private EMVenueFloorEntity currentFloor;

    public EMFloorSelectAdapter(Context context) {
        this.context = context;
    }

    public void setFloorsWithCurrentFloor(ArrayList<EMVenueFloorEntity> floors, EMVenueFloorEntity currentFloor) {
        this.floors = floors;
        this.currentFloor = currentFloor;
        // Refreshes at once, because both the row count and the checked row may have changed.
        notifyDataSetChanged();
    }

    public void setCurrentFloor(EMVenueFloorEntity currentFloor) {
        // Does not refresh the list, unlike setFloorsWithCurrentFloor.
        this.currentFloor = currentFloor;
    }

    @Override
    public int getCount() {
        return floors.size();
    }

    @Override
    public Object getItem(int position) {
        return floors.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Returns the floor's id, not the row position.
        return floors.get(position).getId();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.row_em_floor_select, parent, false);
        }
        EMVenueFloorEntity floor = floors.get(position);

        CheckedTextView labelText = (CheckedTextView) convertView.findViewById(R.id.name_text);
        labelText.setText(floor.getLabel());
        // Matches by id rather than by reference, so a floor object from a different load still
        // gets the check. A null current floor checks no row.
        labelText.setChecked(currentFloor != null && currentFloor.getId() == floor.getId());

        return convertView;
    }
}
