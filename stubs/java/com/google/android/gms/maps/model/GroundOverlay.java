// Stand-in for com.google.android.gms.maps.model.GroundOverlay of Google Play services maps (not runnable here,
// see BUILD.md): one image laid on the stand-in map over its bounds.
package com.google.android.gms.maps.model;

public final class GroundOverlay {
    private final String id;
    private final MapObjectOwner owner;
    private final BitmapDescriptor image;
    private final LatLngBounds bounds;
    private final float bearing;
    private float zIndex;
    private boolean visible;

    public GroundOverlay(String id, GroundOverlayOptions options, MapObjectOwner owner) {
        if (options.getImage() == null || options.getBounds() == null) {
            throw new IllegalArgumentException("a ground overlay needs an image and a position");
        }
        this.id = id;
        this.owner = owner;
        this.image = options.getImage();
        this.bounds = options.getBounds();
        this.bearing = options.getBearing();
        this.zIndex = options.getZIndex();
        this.visible = options.isVisible();
    }

    public void remove() {
        owner.onRemoved(this);
    }

    public String getId() {
        return id;
    }

    /** Stand-in renderer only: the image laid on the map. */
    public BitmapDescriptor getImage() {
        return image;
    }

    public LatLngBounds getBounds() {
        return bounds;
    }

    public float getBearing() {
        return bearing;
    }

    public float getZIndex() {
        return zIndex;
    }

    public void setZIndex(float zIndex) {
        this.zIndex = zIndex;
        owner.onChanged(this);
    }

    public boolean isVisible() {
        return visible;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
        owner.onChanged(this);
    }
}
