/*
 * Map item for one venue at the venue's location. Its marker shows the venue's icon bitmap and
 * name in the venue layout. The view is built once in the constructor and drawn later through
 * getMarkerIcon.
 */
package tokyo.eventos.livemap.map.cluster;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import tokyo.eventos.livemap.R;
import tokyo.eventos.livemap.entity.venue.EMVenueDataEntity;

public class EMVenueClusterItem extends EMClusterItem {

    private EMVenueDataEntity venueEntity;

    public EMVenueClusterItem(Context context, EMVenueDataEntity venueEntity) {
        super(context, venueEntity.getLocation().getLatitude(), venueEntity.getLocation().getLongitude());

        this.venueEntity = venueEntity;
        // Must follow the venueEntity assignment because setup reads the icon and the name.
        setupMarkerViewGroup();
    }

    @Override
    protected void setupMarkerViewGroup() {
        LayoutInflater li = LayoutInflater.from(context);
        markerViewGroup = (ViewGroup) li.inflate(R.layout.marker_venue, null);

        ImageView headerImageView = (ImageView) markerViewGroup.findViewById(R.id.header_image);
        headerImageView.setImageBitmap(this.venueEntity.getIconBitmap());

        TextView nameTextView = (TextView) markerViewGroup.findViewById(R.id.name_text);
        nameTextView.setText(this.venueEntity.getName());

        TextView placeTextView = (TextView) markerViewGroup.findViewById(R.id.place_text);

        // Keeps the bottom-center anchor, so the bottom middle of the venue marker sits on the
        // venue location.
        this.anchorX = 0.5f;
        this.anchorY = 1;
    }

    public EMVenueDataEntity getVenueEntity() {
        return venueEntity;
    }
}
