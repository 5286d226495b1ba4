// Stand-in for com.google.android.gms.maps.model.Marker of Google Play services maps (not runnable here, see
// BUILD.md): the state of one marker on the stand-in map.
package com.google.android.gms.maps.model;

public final class Marker {
    private final String id;
    private final MapObjectOwner owner;
    private LatLng position;
    private String title;
    private BitmapDescriptor icon;
    /**
     * The anchor can't change after creation here, because this stub has no setAnchor. It also
     * lacks the real Marker's snippet, flat, rotation and draggable getters and setters.
     */
    private float anchorU;
    private float anchorV;
    private boolean visible;
    private float alpha;
    private float zIndex;
    private Object tag;
    private boolean infoWindowShown;

    public Marker(String id, MarkerOptions options, MapObjectOwner owner) {
        if (options.getPosition() == null) {
            throw new IllegalArgumentException("no position in marker options");
        }
        this.id = id;
        this.owner = owner;
        this.position = options.getPosition();
        this.title = options.getTitle();
        this.icon = options.getIcon() != null ? options.getIcon() : BitmapDescriptorFactory.defaultMarker();
        this.anchorU = options.getAnchorU();
        this.anchorV = options.getAnchorV();
        this.visible = options.isVisible();
        this.alpha = options.getAlpha();
        this.zIndex = options.getZIndex();
    }

    public void remove() {
        infoWindowShown = false;
        owner.onRemoved(this);
    }

    public String getId() {
        return id;
    }

    public LatLng getPosition() {
        return position;
    }

    public void setPosition(LatLng latlng) {
        if (latlng == null) {
            throw new IllegalArgumentException("latlng cannot be null - a position is required.");
        }
        this.position = latlng;
        owner.onChanged(this);
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public BitmapDescriptor getIcon() {
        return icon;
    }

    public void setIcon(BitmapDescriptor icon) {
        this.icon = icon != null ? icon : BitmapDescriptorFactory.defaultMarker();
        owner.onChanged(this);
    }

    public float getAnchorU() {
        return anchorU;
    }

    public float getAnchorV() {
        return anchorV;
    }

    public boolean isVisible() {
        return visible;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
        if (!visible) {
            infoWindowShown = false;
        }
        owner.onChanged(this);
    }

    public float getAlpha() {
        return alpha;
    }

    public void setAlpha(float alpha) {
        this.alpha = alpha;
        owner.onChanged(this);
    }

    public float getZIndex() {
        return zIndex;
    }

    public void setZIndex(float zIndex) {
        this.zIndex = zIndex;
        owner.onChanged(this);
    }

    public Object getTag() {
        return tag;
    }

    public void setTag(Object tag) {
        this.tag = tag;
    }

    public void showInfoWindow() {
        if (visible) {
            infoWindowShown = true;
            owner.onChanged(this);
        }
    }

    public void hideInfoWindow() {
        infoWindowShown = false;
        owner.onChanged(this);
    }

    public boolean isInfoWindowShown() {
        return infoWindowShown;
    }
}
