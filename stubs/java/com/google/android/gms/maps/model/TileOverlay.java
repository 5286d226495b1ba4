// Stand-in for com.google.android.gms.maps.model.TileOverlay of Google Play services maps (not runnable here, see
// BUILD.md): one tile layer of the stand-in map, which fetches its tiles from the provider.
package com.google.android.gms.maps.model;

public final class TileOverlay {
    private final String id;
    private final MapObjectOwner owner;
    private final TileProvider tileProvider;
    private boolean visible;
    private boolean fadeIn;
    private float zIndex;
    private float transparency;

    public TileOverlay(String id, TileOverlayOptions options, MapObjectOwner owner) {
        if (options.getTileProvider() == null) {
            throw new IllegalArgumentException("no tile provider in tile overlay options");
        }
        this.id = id;
        this.owner = owner;
        this.tileProvider = options.getTileProvider();
        this.visible = options.isVisible();
        this.fadeIn = options.getFadeIn();
        this.zIndex = options.getZIndex();
        this.transparency = options.getTransparency();
    }

    /** Stand-in renderer only: where the tiles come from. */
    public TileProvider getTileProvider() {
        return tileProvider;
    }

    public void remove() {
        owner.onRemoved(this);
    }

    public void clearTileCache() {
        owner.onChanged(this);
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

    public boolean getFadeIn() {
        return fadeIn;
    }

    public void setFadeIn(boolean fadeIn) {
        this.fadeIn = fadeIn;
    }

    public float getZIndex() {
        return zIndex;
    }

    public void setZIndex(float zIndex) {
        this.zIndex = zIndex;
        owner.onChanged(this);
    }

    public float getTransparency() {
        return transparency;
    }

    public void setTransparency(float transparency) {
        this.transparency = transparency;
        owner.onChanged(this);
    }
}
