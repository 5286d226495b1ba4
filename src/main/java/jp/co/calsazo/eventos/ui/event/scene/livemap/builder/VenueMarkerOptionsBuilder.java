/*
 * Builds Google Maps MarkerOptions for a venue. The marker icon is a bitmap snapshot of an
 * inflated CustomVenueMarkerView. Callers chain the setters to fill in position, name and image
 * path, then call build(). build() inflates the view with those values, measures and lays it out
 * off-screen, draws it into a bitmap and wraps that as the icon.
 */
package jp.co.calsazo.eventos.ui.event.scene.livemap.builder;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.view.View;

import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;

import javax.annotation.Nonnull;

import jp.co.calsazo.eventos.R;
import jp.co.calsazo.eventos.common.EventFileLoader;
import jp.co.calsazo.eventos.ui.event.scene.livemap.view.CustomVenueMarkerView;

public class VenueMarkerOptionsBuilder {

    protected Context context;
    protected LatLng latLng = null;
    protected String name = null;
    protected String imageFilepath = null;
    protected int iconColor = 0;

    public VenueMarkerOptionsBuilder(Context context) {
        this.context = context;
    }

    public VenueMarkerOptionsBuilder setLatLng(@Nonnull double latitude, @Nonnull double longitude) {
        this.latLng = new LatLng(latitude, longitude);
        return this;
    }

    public VenueMarkerOptionsBuilder setName(@Nonnull String name) {
        this.name = name;
        return this;
    }

    public VenueMarkerOptionsBuilder setImageFilepath(@Nonnull String imageFilepath) {
        this.imageFilepath = imageFilepath;
        return this;
    }


    /**
     * Renders the marker view without attaching it to a window. Measuring with UNSPECIFIED lets
     * the view take its content size, and layout has to run before draw or the children have no
     * bounds. The bitmap is exactly the measured size, so a view that measures 0 in either
     * dimension makes Bitmap.createBitmap throw IllegalArgumentException.
     */
    protected Bitmap getIconImageBitMap() {
        CustomVenueMarkerView view = getCustomMarkerView();

        // ビットマップ画像の取得
        view.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        view.postInvalidate();

        final Bitmap b = Bitmap.createBitmap(view.getMeasuredWidth(), view.getMeasuredHeight(), Bitmap.Config.ARGB_8888);
        final Canvas c = new Canvas(b);
        c.drawColor(Color.WHITE, PorterDuff.Mode.SRC_IN);
        final Drawable background = view.getBackground();
        if (background != null) {
            background.draw(c);
        }
        view.invalidate();
        view.draw(c);

        return b;
    }


    public MarkerOptions build() {
        new EventFileLoader();

        MarkerOptions markerOptions = new MarkerOptions();

        // LatLng
        if (latLng != null) {
            // Without a call to setLatLng, no position is set on the options.
            markerOptions.position(latLng);
        }

        // アイコン
        markerOptions.icon(BitmapDescriptorFactory.fromBitmap(getIconImageBitMap()));

        // アイコンの下端中央を位置に合わせる
        markerOptions.anchor(0.5f, 0.99f);

        // マーカーを地面に貼り付けるか否か
        markerOptions.flat(false);

        return markerOptions;
    }

    /**
     * Passes the title and image path to CustomVenueMarkerView through its static setter, not to
     * the returned instance. For that reason the setter calls come before inflation.
     */
    public CustomVenueMarkerView getCustomMarkerView() {
        CustomVenueMarkerView.SettingValue settingValue = new CustomVenueMarkerView.SettingValue();
        settingValue.setTitle(name);
        settingValue.setImageFilePath(imageFilepath);
        CustomVenueMarkerView.setSettingValue(settingValue);
        final CustomVenueMarkerView view = (CustomVenueMarkerView) View.inflate(context, R.layout.view_custom_venue_marker, null);
        return view;
    }

}
