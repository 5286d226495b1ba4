/*
 * Map item for one POI at the POI's location. Its marker is the inflated POI layout with the name
 * hidden. The constructor builds and lays out the view once. setSelected then swaps the icon
 * drawable on that same view, and the renderer draws it later through getMarkerIcon.
 */
package tokyo.eventos.livemap.map.cluster;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import tokyo.eventos.livemap.R;
import tokyo.eventos.livemap.entity.venue.EMVenuePoiEntity;

public class EMPoiClusterItem extends EMClusterItem {

    private EMVenuePoiEntity poiEntity;
    private boolean selected = false;

    public EMPoiClusterItem(Context context, EMVenuePoiEntity poiEntity) {
        super(context, poiEntity.getLocation().getLatitude(), poiEntity.getLocation().getLongitude());

        this.poiEntity = poiEntity;
        // Must follow the poiEntity assignment because setup reads the POI name.
        setupMarkerViewGroup();
    }

    @Override
    protected void setupMarkerViewGroup() {
        LayoutInflater li = LayoutInflater.from(context);
        markerViewGroup = (ViewGroup) li.inflate(R.layout.marker_poi, null);

        TextView nameTextView = (TextView) markerViewGroup.findViewById(R.id.name_text);
        nameTextView.setText(this.poiEntity.getName());
        nameTextView.setVisibility(View.GONE);

        ImageView iconImageView = (ImageView) markerViewGroup.findViewById(R.id.icon_image);

        int measureSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        markerViewGroup.measure(measureSpec, measureSpec);

        int measuredWidth = markerViewGroup.getMeasuredWidth();
        int measuredHeight = markerViewGroup.getMeasuredHeight();

        markerViewGroup.layout(0, 0, measuredWidth, measuredHeight);

        // Centers the icon image horizontally on the position: an icon 20 wide in a view 100 wide
        // gives 0.1. The vertical anchor is the middle of the view.
        anchorX = (iconImageView.getWidth() / 2f) / measuredWidth;
        anchorY = 0.5f;
    }

    /**
     * Changes only the view; a marker already drawn keeps its old bitmap until it is rendered
     * again.
     */
    public void setSelected(boolean selected) {
        this.selected = selected;
        ImageView iconImageView = (ImageView) markerViewGroup.findViewById(R.id.icon_image);

        if (selected) {
            iconImageView.setImageResource(R.drawable.point_red_small);
        } else {
            iconImageView.setImageResource(R.drawable.point_red_small_dark);
        }
    }

    public EMVenuePoiEntity getPoiEntity() {
        return poiEntity;
    }
}
