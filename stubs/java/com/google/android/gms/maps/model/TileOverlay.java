// Stand-in for com.google.android.gms.maps.model.TileOverlay of Google Play services maps (not runnable here, see
// BUILD.md): one tile layer of the stand-in map, which fetches its tiles from the provider.
package com.google.android.gms.maps.model;

public final class TileOverlay {
    private final String id;
    private final MapObjectOwner owner;
    private final TileProvider tileProvider;
    private boolean visible;
    private float zIndex;

    public TileOverlay(String id, TileOverlayOptions options, MapObjectOwner owner) {
        if (options.getTileProvider() == null) {
            throw new IllegalArgumentException("no tile provider in tile overlay options");
        }
        this.id = id;
        this.owner = owner;
        this.tileProvider = options.getTileProvider();
        this.visible = options.isVisible();
        this.zIndex = options.getZIndex();
    }

    /** Stand-in renderer only: where the tiles come from. */
    public TileProvider getTileProvider() {
        return tileProvider;
    }

    public void remove() {
        owner.onRemoved(this);
    }

    public String getId() {
        return id;
    }

    public boolean isVisible() {
        return visible;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
        owner.onChanged(this);
    }

    public float getZIndex() {
        return zIndex;
    }

    public void setZIndex(float zIndex) {
        this.zIndex = zIndex;
        owner.onChanged(this);
    }
}
