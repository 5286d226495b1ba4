/*
 * Supplies floor rows for a selection list. Each row is a centered TextView showing the floor
 * name. The row whose floor id equals currentFloorId gets the theme's main colors, and every other
 * row is black text on white. The floor list and the selected id are the adapter's only changing
 * state. setCurrentFloor and setFloorsWithCurrentFloor update them and call notifyDataSetChanged
 * so the list redraws, and getPosition maps an id back to a row index.
 */
package jp.co.calsazo.eventos.ui.event.scene.livemap.control.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import jp.co.calsazo.eventos.R;
import jp.co.calsazo.eventos.common.module.ThemeColor;
import jp.co.calsazo.eventos.db.event.entity.LiveMapFloorEntity;
import jp.co.calsazo.eventos.ui.base.activity.BaseActivity;

/**
 * フロア選択リストのアダプタ
 * 選択中のフロアはテーマのメインカラーで表示する
 */
public class ListFloorAdapter extends BaseAdapter {

    private final Context context;
    /**
     * Never null: it starts empty, and both the constructor and setFloorsWithCurrentFloor keep or
     * substitute an empty list for null input, so getCount returns 0 instead of failing.
     */
    private List<LiveMapFloorEntity> floors = new ArrayList<>();
    private int currentFloorId;
    /**
     * Set only when the context is a BaseActivity. While null, getView falls back to a black
     * background and white text for the selected row.
     */
    private ThemeColor themeColor;

    public ListFloorAdapter(Context context, int contentId, List<LiveMapFloorEntity> floors, int currentFloorId) {
        this.context = context;
        if (floors != null) {
            this.floors = floors;
        }
        this.currentFloorId = currentFloorId;
        if (context instanceof BaseActivity) {
            themeColor = ((BaseActivity) context).getThemeColor();
        }
    }

    /**
     * 選択中のフロアを変更する
     */
    public void setCurrentFloor(int floorId) {
        this.currentFloorId = floorId;
        notifyDataSetChanged();
    }

    /**
     * フロア一覧と選択中のフロアを入れ替える
     */
    public void setFloorsWithCurrentFloor(List<LiveMapFloorEntity> floors, int floorId) {
        this.floors = floors != null ? floors : new ArrayList<LiveMapFloorEntity>();
        this.currentFloorId = floorId;
        notifyDataSetChanged();
    }

    /**
     * フロアIDの位置 (なければ0)
     */
    public int getPosition(int floorId) {
        // Linear scan where the first matching id wins. An unknown id yields 0, not -1, so callers
        // land on the first row. For example, with ids [5, 7, 9], id 9 gives 2 and id 4 gives 0.
        for (int i = 0; i < floors.size(); i++) {
            if (floors.get(i).live_map_floor_id == floorId) {
                return i;
            }
        }
        return 0;
    }

    @Override
    public int getCount() {
        return floors.size();
    }

    @Override
    public LiveMapFloorEntity getItem(int position) {
        return floors.get(position);
    }

    @Override
    public long getItemId(int position) {
        return floors.get(position).live_map_floor_id;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView view;
        // Any recycled TextView is reused as is. Only newly created views get centered gravity and
        // the fixed row height, because recycled ones already carry both.
        if (convertView instanceof TextView) {
            view = (TextView) convertView;
        } else {
            view = new TextView(context);
            view.setGravity(Gravity.CENTER);
            view.setLayoutParams(new AbsListView.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    (int) context.getResources().getDimension(R.dimen.live_map_floor_selecter_height)));
        }

        LiveMapFloorEntity floor = floors.get(position);
        view.setText(floor.name);

        // Colors are set in both branches so a recycled view never keeps the highlight of the row
        // it showed before.
        boolean selected = floor.live_map_floor_id == currentFloorId;
        if (selected) {
            view.setBackgroundColor(themeColor != null ? themeColor.main.base : context.getResources().getColor(R.color.base_black));
            view.setTextColor(themeColor != null ? themeColor.main.text : Color.WHITE);
        } else {
            view.setBackgroundColor(context.getResources().getColor(R.color.base_white));
            view.setTextColor(context.getResources().getColor(R.color.base_black));
        }
        return view;
    }
}
