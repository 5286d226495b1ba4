/*
 * Wraps one live-map spot entity and drives three Google Maps markers for it: a text title label,
 * a default icon and a selected icon. setUp must run before addMarker, because it builds the
 * position and the three MarkerOptions that addMarker places on the map. setUp uses shared bitmap
 * descriptors to pick icons and an initial visibility by spot type. Afterwards, the caller changes
 * the hidden, visible and selected flags and calls configureVisible to push them to the markers.
 * The rect methods turn a projected screen point into the pixel bounds of the icon and title, and
 * getVisiblePriority gives each spot a rank by its type and selection state.
 */
package jp.co.calsazo.eventos.ui.event.scene.livemap.gms.handlers.marker;

import android.graphics.Bitmap;
import android.graphics.Point;
import android.graphics.Rect;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import jp.co.calsazo.eventos.R;
import jp.co.calsazo.eventos.common.ApplicationController;
import jp.co.calsazo.eventos.db.event.entity.LiveMapBaseEntity;
import jp.co.calsazo.eventos.db.event.entity.LiveMapSpotEntity;

public class GmsMarkerInfo {

    /**
     * Source of the type, ids, coordinates and name used by every other member.
     */
    private LiveMapSpotEntity entity;

    /**
     * Stays null until setUp runs past its descriptor check.
     */
    private LatLng latLng = null;

    private boolean isSelected = false;

    /**
     * setUp sets this to true for Purpose and Guide spots and to false for Booth and Place spots.
     */
    private boolean isVisible = false;

    /**
     * isHidden turns off both icon markers whatever isVisible says, while isTitleHidden affects
     * only the title marker.
     */
    private boolean isHidden        = false;
    private boolean isTitleHidden   = false;
    /**
     * Becomes true in addMarker, and configureVisible does nothing until then.
     */
    private boolean isAddMarker     = false;

    private MarkerOptions titleMarkerOptions;
    private MarkerOptions defaultMarkerOptions;
    private MarkerOptions selectedMarkerOptions;

    private Marker titleMarker;
    private Marker defaultMarker;
    private Marker selectedMarker;

    /**
     * Pixel size of the rendered title bitmap, measured in setUp and read by calcTitleRect.
     */
    private int titleWidth;
    private int titleHeight;
    private Rect iconRect   = new Rect();
    private Rect titleRect  = new Rect();



    public GmsMarkerInfo(@NonNull LiveMapSpotEntity entity){
        this.entity = entity;
    }

    public LiveMapSpotEntity.Type   getType()           { return entity.getType(); }
    public Integer                  getSpotId()         { return entity.live_map_spot_id; }
    public Integer                  getFloorId()        { return entity.live_map_floor_id; }
    public Integer                  getConnectionId()   { return entity.connection_id; }
    public LiveMapSpotEntity        getEntity()         { return entity; }

    public LatLng getLatLng()       { return latLng; }


    public void setIsHidden( boolean value )      { isHidden = value; }
    public void setIsTitleHidden( boolean value ) { isTitleHidden = value; }
    public boolean getIsHidden()      { return isHidden; }
    public boolean getIsTitleHidden() { return isTitleHidden; }


    public void setIsVisible( boolean value ) { isVisible = value; }
    public boolean getIsVisible() { return isVisible; }

    public void setIsSelected( boolean value )   { isSelected = value; }

    /**
     * Applies the hidden/visible/selected state to the added markers,
     * touching only those whose visibility actually changes.
     */
    public void configureVisible() {

        // Before addMarker the three Marker fields are still null.
        if( !isAddMarker ) {
            return;
        }

        // The title follows isVisible unless it is title-hidden, and it ignores isHidden and
        // isSelected.
        if( isTitleHidden ) {
            if( isTitleMarkerVisible ) {
                titleMarker.setVisible(false);
                isTitleMarkerVisible = false;
            }
        } else {
            if( isTitleMarkerVisible != isVisible ) {
                titleMarker.setVisible(isVisible);
                isTitleMarkerVisible = isVisible;
            }
        }

        // When the spot is shown and not hidden, exactly one of the selected and default markers
        // ends up visible, chosen by isSelected.
        if( isHidden || !isVisible ) {
            if (isSelectedMarkerVisible) {
                selectedMarker.setVisible(false);
                isSelectedMarkerVisible = false;
            }
            if (isdefaultMarkerVisible) {
                defaultMarker.setVisible(false);
                isdefaultMarkerVisible = false;
            }
        } else if( isSelected ) {
            if( !isSelectedMarkerVisible ) {
                selectedMarker.setVisible(true);
                isSelectedMarkerVisible = true;
            }
            if( isdefaultMarkerVisible ) {
                defaultMarker.setVisible(false);
                isdefaultMarkerVisible = false;
            }
        } else {
            if( isSelectedMarkerVisible ) {
                selectedMarker.setVisible(false);
                isSelectedMarkerVisible = false;
            }
            if( !isdefaultMarkerVisible ) {
                defaultMarker.setVisible(true);
                isdefaultMarkerVisible = true;
            }
        }

    }
    /**
     * These caches of each marker's applied visibility start true because markers are added with
     * the MarkerOptions default of visible. The first configureVisible call from addMarker
     * therefore hides whatever should not show.
     */
    private boolean isTitleMarkerVisible    = true;
    private boolean isSelectedMarkerVisible = true;
    private boolean isdefaultMarkerVisible  = true;

    /**
     * Picks by the current flag, so if isSelected changed and configureVisible has not run yet,
     * this can return a marker that is still hidden.
     */
    public Marker getMarker(){
        return isSelected ? selectedMarker: defaultMarker;
    }

    public Marker getTitleMarker(){
        return titleMarker;
    }

    public boolean getIsAddMarker(){
        return isAddMarker;
    }

    /**
     * Each marker's tag points back to this object, so code that receives a Marker can reach its
     * spot info through getTag.
     */
    public GmsMarkerInfo addMarker(GoogleMap googleMap){
        titleMarker     = googleMap.addMarker(titleMarkerOptions);
        titleMarker.setTag(this);
        defaultMarker   = googleMap.addMarker(defaultMarkerOptions);
        defaultMarker.setTag(this);
        selectedMarker  = googleMap.addMarker(selectedMarkerOptions);
        selectedMarker.setTag(this);
        isAddMarker     = true;
        this.configureVisible();

        return this;
    }

    public GmsMarkerInfo setUp(@NonNull GmsBitmapDescriptors bitmapDescriptors, LiveMapBaseEntity liveMapBaseEntity) {

        // On this early return latLng and all three option objects stay null.
        if (!bitmapDescriptors.isSetUp()) {
            return this;
        }

        latLng = new LatLng(entity.latitude, entity.longitude);

        /** タイトルマーカーオプション **/
        TextView titleTextView = bitmapDescriptors.titleView.findViewById(R.id.title);
        // The text is set on the shared title view just before it is rendered to a bitmap, so this
        // must stay ahead of getBitmap. When names are switched off, an empty-text label is still
        // built.
        if (liveMapBaseEntity != null && !liveMapBaseEntity.spot_name_visible) {
            titleTextView.setText("");
        } else {
            titleTextView.setText(entity.name);
        }

        titleMarkerOptions = new MarkerOptions();
        titleMarkerOptions.position(latLng);
        // Anchoring at the left edge and vertical middle puts the label to the right of the spot,
        // which matches calcTitleRect.
        titleMarkerOptions.anchor(0.0f, 0.5f);
        titleMarkerOptions.flat(false);
        // Z-indexes 10, 20 and 30 stack the title under the default icon, and the default icon
        // under the selected icon.
        titleMarkerOptions.zIndex(10f);
        Bitmap bitmap = GmsBitmapDescriptors.getBitmap(bitmapDescriptors.titleView);
        titleWidth    = bitmap.getWidth();
        titleHeight   = bitmap.getHeight();

        titleMarkerOptions.icon(BitmapDescriptorFactory.fromBitmap(bitmap));

        /** マーカーオプション ****/
        defaultMarkerOptions = new MarkerOptions();
        defaultMarkerOptions.position(latLng);
        // The icon is centered on the spot, which matches the square built in calcIconRect.
        defaultMarkerOptions.anchor(0.5f, 0.5f);
        defaultMarkerOptions.flat(false);
        defaultMarkerOptions.zIndex(20f);


        selectedMarkerOptions = new MarkerOptions();
        selectedMarkerOptions.position(latLng);
        selectedMarkerOptions.anchor(0.5f, 0.5f);
        selectedMarkerOptions.flat(false);
        selectedMarkerOptions.zIndex(30f);

        switch (entity.getType()) {
            case Purpose:
                isVisible = true;
                // Purpose icons are looked up per connection_id in the descriptor maps.
                defaultMarkerOptions.icon(bitmapDescriptors.purposeMarkers.get(entity.connection_id));
                selectedMarkerOptions.icon(bitmapDescriptors.selectedPurposeMarkers.get(entity.connection_id));
                break;
            case Guide:
                isVisible = true;
                defaultMarkerOptions.icon(bitmapDescriptors.guideMarker);
                // A Guide uses the same icon whether selected or not.
                selectedMarkerOptions.icon(bitmapDescriptors.guideMarker);
                break;
            case Booth:
                isVisible = false;
                if (entity.is_recommend) {
                    defaultMarkerOptions.icon(bitmapDescriptors.recommendMarker);
                    selectedMarkerOptions.icon(bitmapDescriptors.selectedRecommendMarker);
                } else {
                    defaultMarkerOptions.icon(bitmapDescriptors.boothMarker);
                    selectedMarkerOptions.icon(bitmapDescriptors.selectedBoothMarker);
                }
                break;
            case Place:
                isVisible = false;
                if (entity.is_recommend) {
                    defaultMarkerOptions.icon(bitmapDescriptors.recommendMarker);
                    selectedMarkerOptions.icon(bitmapDescriptors.selectedRecommendMarker);
                } else {
                    defaultMarkerOptions.icon(bitmapDescriptors.placeMarker);
                    selectedMarkerOptions.icon(bitmapDescriptors.selectedPlaceMarker);
                }
                break;
        }
        // Every setUp call starts the spot unselected.
        isSelected = false;

        return this;
    }


    /**
     * Returns 1 for selected Booth or Place, 2 for unselected Booth or Place, 3 for selected
     * Purpose, 4 for Guide, 5 for unselected Purpose and 100 for any other type.
     */
    public int getVisiblePriority() {

        switch( getType() ) {
            case Purpose:
                return isSelected ? 3 : 5;
            case Guide:
                return 4;
            case Booth:
            case Place:
                return isSelected ? 1 : 2;
            default:
                break;
        }

        return 100;
    }

    public Rect getIconRect() {
        return  iconRect;
    }
    public Rect getTitleRect() { return titleRect; }


    /**
     * Builds a square centered on the point using integer halves. For example, width 40 at point
     * (100,200) gives left 80, top 180, right 120 and bottom 220. An odd width such as 45 yields a
     * 44-pixel square.
     */
    public void calcIconRect(Point point) {
        int width = MarkerWidth.MarkerWidth(isSelected, getType());

        iconRect.left   = point.x - (width / 2);
        iconRect.top    = point.y - (width / 2);
        iconRect.right  = point.x + (width / 2);
        iconRect.bottom = point.y + (width / 2);
    }

    /**
     * The rect starts at the point and spans titleWidth to the right, centered vertically. For
     * example, titleWidth 120 and titleHeight 30 at (100,200) give (100,185,220,215).
     */
    public void calcTitleRect(Point point) {

        titleRect.left   = point.x;
        titleRect.top    = point.y - titleHeight / 2;
        titleRect.right  = point.x + titleWidth;
        titleRect.bottom = point.y + titleHeight / 2;
    }

    /**
     * Marker icon widths by spot type and selection state
     */
    private static class MarkerWidth {
        /**
         * These widths are read once, when MarkerWidth is first used, from the application
         * resources. The int cast truncates the pixel value.
         */
        private static int selectedWidth = (int)(ApplicationController.getInstance().getResources().getDimension(R.dimen.live_map_selected_simple_marker_width));
        private static int markerWidth = (int)(ApplicationController.getInstance().getResources().getDimension(R.dimen.live_map_simple_marker_width));
        private static int guideWidth = (int)(ApplicationController.getInstance().getResources().getDimension(R.dimen.live_map_guide_marker_width));


        /**
         * A Guide always gets guideWidth whatever its selection, and an unmatched type gets 0,
         * which makes a zero-size icon rect.
         */
        static public int MarkerWidth(boolean isSelected, LiveMapSpotEntity.Type type) {
            switch( type ){
                case Purpose:
                case Booth:
                case Place:
                    return isSelected ? selectedWidth : markerWidth;
                case Guide:
                    return guideWidth;
            }

            return 0;
        }
    }

}
