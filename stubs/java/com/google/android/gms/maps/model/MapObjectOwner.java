// Part of the stand-in for Google Play services maps (not runnable here, see BUILD.md): the link from a marker,
// circle or tile overlay back to the stand-in map that draws it (the real classes hold an internal delegate).
package com.google.android.gms.maps.model;

public interface MapObjectOwner {
    void onRemoved(Object mapObject);

    void onChanged(Object mapObject);
}
