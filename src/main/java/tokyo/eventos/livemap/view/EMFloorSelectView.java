/*
 * Shows the floors of the building nearest to a given location and lets the user pick one.
 * setVenueWithLocation must run before any row is tapped, because the click handler changes the
 * current floor on the building it stored. A tap updates that building's current floor, marks the
 * floor in the adapter, redraws the list and only then tells the listener. show and hide change
 * the view's visibility and copy it into a flag that isVisible returns.
 */
package tokyo.eventos.livemap.view;

import android.content.Context;
import android.location.Location;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;

import tokyo.eventos.livemap.R;
import tokyo.eventos.livemap.adapter.EMFloorSelectAdapter;
import tokyo.eventos.livemap.entity.venue.EMVenueBuildingEntity;
import tokyo.eventos.livemap.entity.venue.EMVenueDataEntity;
import tokyo.eventos.livemap.entity.venue.EMVenueFloorEntity;

public class EMFloorSelectView extends RelativeLayout {
    // Interfaces
    public interface FloorSelectListener {
        /**
         * Called after both the building and the adapter already point at the chosen floor.
         */
        void onFloorSelected(EMVenueFloorEntity floor);
    }

    // Variables
    private Context context;
    private ListView listView;
    private EMFloorSelectAdapter adapter;
    private FloorSelectListener listener;

    private EMVenueDataEntity venueDataEntity;
    private EMVenueBuildingEntity nearestBuildingEntity;
    /**
     * Follows only show and hide; visibility changed any other way is not reflected here.
     */
    private boolean visible = false;

    // Initializers
    public EMFloorSelectView(Context context) {
        this(context, null);
    }

    public EMFloorSelectView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public EMFloorSelectView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;

        // Initialize layout
        View layout = LayoutInflater.from(context).inflate(R.layout.view_floor_select, this, false);
        // The inflated layout is added as the only child, so the findViewById calls below search
        // inside it.
        addView(layout);

        this.listView = findViewById(R.id.floor_select_list_view);
        adapter = new EMFloorSelectAdapter(context);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                EMVenueFloorEntity entity = (EMVenueFloorEntity) adapter.getItem(position);
                // The building switches first, so by the time the adapter redraws and the listener
                // runs the model already holds the new floor.
                nearestBuildingEntity.switchCurrentFloor(entity);

                adapter.setCurrentFloor(entity);
                adapter.notifyDataSetChanged();

                if (listener != null) listener.onFloorSelected(entity);
            }
        });
    }

    // Set entity
    public void setVenueWithLocation(EMVenueDataEntity venueDataEntity, Location location) {
        EMVenueBuildingEntity nearestBuildingEntity = venueDataEntity.nearestBuildingWithLocation(location);

        // Reference comparison: if the nearest building is the same object as before, nothing is
        // stored and the adapter keeps its list and marked floor, so a floor the user picked is
        // not reset by each new location.
        if (this.nearestBuildingEntity == nearestBuildingEntity) return;

        this.venueDataEntity = venueDataEntity;
        this.nearestBuildingEntity = nearestBuildingEntity;

        // The adapter is given the building's floors and whichever floor the building currently
        // holds as selected.
        adapter.setFloorsWithCurrentFloor(nearestBuildingEntity.getFloors(), nearestBuildingEntity.getCurrentFloor());
    }

    public void refresh() {
        // Redraws the rows from the adapter's existing data without reloading the floors.
        adapter.notifyDataSetChanged();
    }

    // Show/Hide
    public void show() {
        this.setVisibility(View.VISIBLE);
        this.visible = true;
    }

    public void hide() {
        this.setVisibility(View.GONE);
        this.visible = false;
    }

    public boolean isVisible() {
        return visible;
    }

    // Setter
    public void setListener(FloorSelectListener listener) {
        this.listener = listener;
    }
}
