// Stand-in for com.google.android.gms.maps.model.Circle of Google Play services maps (not runnable here, see
// BUILD.md): the state of one circle on the stand-in map.
package com.google.android.gms.maps.model;

public final class Circle {
    private final String id;
    private final MapObjectOwner owner;
    /**
     * Center, radius, stroke and fill stay as the options gave them, because this stub has no
     * setters for them. The real Circle has setCenter, setRadius, setStrokeWidth, setStrokeColor
     * and setFillColor.
     */
    private LatLng center;
    private double radius;
    private float strokeWidth;
    private int strokeColor;
    private int fillColor;
    private float zIndex;
    private boolean visible;
    private Object tag;

    public Circle(String id, CircleOptions options, MapObjectOwner owner) {
        if (options.getCenter() == null) {
            throw new IllegalArgumentException("no center in circle options");
        }
        this.id = id;
        this.owner = owner;
        this.center = options.getCenter();
        this.radius = options.getRadius();
        this.strokeWidth = options.getStrokeWidth();
        this.strokeColor = options.getStrokeColor();
        this.fillColor = options.getFillColor();
        this.zIndex = options.getZIndex();
        this.visible = options.isVisible();
    }

    public void remove() {
        owner.onRemoved(this);
    }

    public String getId() {
        return id;
    }

    public LatLng getCenter() {
        return center;
    }

    public double getRadius() {
        return radius;
    }

    public float getStrokeWidth() {
        return strokeWidth;
    }

    public int getStrokeColor() {
        return strokeColor;
    }

    public int getFillColor() {
        return fillColor;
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

    public Object getTag() {
        return tag;
    }

    public void setTag(Object tag) {
        this.tag = tag;
    }
}
