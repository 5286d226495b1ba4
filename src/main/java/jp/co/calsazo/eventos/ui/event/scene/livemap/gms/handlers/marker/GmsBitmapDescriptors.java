/*
 * Builds the live map's marker bitmaps and a title view for spot names. setUp must run before the
 * public fields are read. It fills both purpose marker maps with a normal and a selected size per
 * purpose, makes colored circles for booths, places and recommendations at both sizes, and draws
 * the guide marker, then sets isSetUp. All circle markers come from drawCircleMarker, which paints
 * a backing disc, a colored inner disc and an optional tinted icon. getBitmap renders any view,
 * such as titleView, into a bitmap at its natural size.
 */
package jp.co.calsazo.eventos.ui.event.scene.livemap.gms.handlers.marker;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import jp.co.calsazo.eventos.R;
import jp.co.calsazo.eventos.common.EventFileLoader;
import jp.co.calsazo.eventos.db.event.entity.LiveMapPurposeEntity;

/**
 * ライブマップのマーカー画像
 * 目的(purpose)ごとの色・アイコン、ブース・プレイス・おすすめ・ガイドのマーカーと、
 * スポット名を描くタイトル用Viewを用意する
 */
public class GmsBitmapDescriptors {

    @NonNull
    private final Context context;

    @Nullable
    private final List<LiveMapPurposeEntity> purposeEntities;

    /**
     * setUp never checks this flag, so calling it a second time rebuilds every descriptor and
     * replaces titleView.
     */
    private boolean isSetUp = false;

    /** スポット名を描くView (R.id.title のTextViewを持つ) */
    public View titleView;

    /** 目的ごとのマーカー (キー: live_map_purpose_id) */
    public Map<Integer, BitmapDescriptor> purposeMarkers = new HashMap<>();
    /**
     * Uses the same keys as purposeMarkers, but each marker is drawn at the selected width.
     */
    public Map<Integer, BitmapDescriptor> selectedPurposeMarkers = new HashMap<>();

    public BitmapDescriptor guideMarker;
    public BitmapDescriptor recommendMarker;
    public BitmapDescriptor selectedRecommendMarker;
    public BitmapDescriptor boothMarker;
    public BitmapDescriptor selectedBoothMarker;
    public BitmapDescriptor placeMarker;
    public BitmapDescriptor selectedPlaceMarker;

    public GmsBitmapDescriptors(@NonNull Context context, @Nullable List<LiveMapPurposeEntity> purposeEntities) {
        this.context = context;
        this.purposeEntities = purposeEntities;
    }

    public boolean isSetUp() {
        return isSetUp;
    }

    /**
     * マーカー画像を作成する
     */
    public void setUp() {
        int markerWidth = (int) context.getResources().getDimension(R.dimen.live_map_simple_marker_width);
        int selectedWidth = (int) context.getResources().getDimension(R.dimen.live_map_selected_simple_marker_width);
        int guideWidth = (int) context.getResources().getDimension(R.dimen.live_map_guide_marker_width);

        titleView = createTitleView();

        if (purposeEntities != null) {
            for (LiveMapPurposeEntity entity : purposeEntities) {
                // The icon is loaded once and reused for both sizes. A purpose with no image, or
                // whose file is missing, gets plain colored circles.
                int color = entity.getColorId(context);
                Bitmap icon = loadIcon(entity.image != null ? entity.image.file : null);
                // If two purposes share an id, the later one overwrites the earlier entry in both
                // maps.
                purposeMarkers.put(entity.live_map_purpose_id,
                        BitmapDescriptorFactory.fromBitmap(drawCircleMarker(markerWidth, color, icon, Color.WHITE)));
                selectedPurposeMarkers.put(entity.live_map_purpose_id,
                        BitmapDescriptorFactory.fromBitmap(drawCircleMarker(selectedWidth, color, icon, Color.WHITE)));
            }
        }

        int boothColor = context.getResources().getColor(R.color.liveMapDrawerTagBooth);
        int placeColor = context.getResources().getColor(R.color.liveMapSpotStage);
        int recommendColor = context.getResources().getColor(R.color.color_red);

        // These markers carry no icon, so the icon color of 0 is never used.
        boothMarker = BitmapDescriptorFactory.fromBitmap(drawCircleMarker(markerWidth, boothColor, null, 0));
        selectedBoothMarker = BitmapDescriptorFactory.fromBitmap(drawCircleMarker(selectedWidth, boothColor, null, 0));
        placeMarker = BitmapDescriptorFactory.fromBitmap(drawCircleMarker(markerWidth, placeColor, null, 0));
        selectedPlaceMarker = BitmapDescriptorFactory.fromBitmap(drawCircleMarker(selectedWidth, placeColor, null, 0));
        recommendMarker = BitmapDescriptorFactory.fromBitmap(drawCircleMarker(markerWidth, recommendColor, null, 0));
        selectedRecommendMarker = BitmapDescriptorFactory.fromBitmap(drawCircleMarker(selectedWidth, recommendColor, null, 0));
        guideMarker = BitmapDescriptorFactory.fromBitmap(drawGuideMarker(guideWidth));

        isSetUp = true;
    }

    /**
     * Viewをビットマップにする
     */
    public static Bitmap getBitmap(View view) {
        // Measuring with UNSPECIFIED lets the view take its natural size. Each side is clamped to
        // at least 1 px because createBitmap rejects a zero width or height.
        view.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        int width = Math.max(1, view.getMeasuredWidth());
        int height = Math.max(1, view.getMeasuredHeight());
        view.layout(0, 0, width, height);

        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        view.draw(canvas);
        return bitmap;
    }

    /**
     * スポット名のView
     */
    private View createTitleView() {
        FrameLayout layout = new FrameLayout(context);
        TextView title = new TextView(context);
        title.setId(R.id.title);
        title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
        title.setTypeface(Typeface.DEFAULT_BOLD);
        title.setTextColor(context.getResources().getColor(R.color.base_black));
        title.setShadowLayer(3f, 0f, 0f, Color.WHITE);
        // The left padding is half the normal marker width; for example, a 24 px marker gives 12
        // px.
        int padding = (int) context.getResources().getDimension(R.dimen.live_map_simple_marker_width) / 2;
        title.setPadding(padding, 0, 0, 0);
        layout.addView(title);
        return layout;
    }

    @Nullable
    private Bitmap loadIcon(@Nullable String path) {
        if (path == null || path.isEmpty()) {
            return null;
        }
        // An empty path or a missing file yields null, and decodeFile also returns null for data
        // it cannot decode. In every such case the marker is drawn without an icon.
        File file = new EventFileLoader().targetFile(path);
        if (!file.exists()) {
            return null;
        }
        return BitmapFactory.decodeFile(file.getPath());
    }

    /**
     * 白い縁取りの丸いマーカー (中にアイコン)
     */
    private Bitmap drawCircleMarker(int width, int color, @Nullable Bitmap icon, int iconColor) {
        // The side is clamped to 1 px so a zero dimension still produces a bitmap.
        int size = Math.max(1, width);
        Bitmap bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

        // The backing disc fills the square, and the colored disc at 80% of the radius leaves a
        // ring. For example, size 40 gives radius 20 and an inner radius of 16, leaving a 4 px
        // ring.
        float radius = size / 2f;
        paint.setColor(context.getResources().getColor(R.color.liveMapSpotBack));
        canvas.drawCircle(radius, radius, radius, paint);

        paint.setColor(color);
        canvas.drawCircle(radius, radius, radius * 0.8f, paint);

        if (icon != null) {
            Paint iconPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
            // SRC_IN keeps the icon's alpha but replaces its colors with iconColor, so any icon
            // shape becomes a single-color silhouette, white for purpose markers.
            iconPaint.setColorFilter(new PorterDuffColorFilter(iconColor, PorterDuff.Mode.SRC_IN));
            // The icon is scaled into the middle half of the square whatever its source size. For
            // example, size 40 gives an inset of 10 and a 20 by 20 box.
            float inset = size * 0.25f;
            canvas.drawBitmap(icon, new Rect(0, 0, icon.getWidth(), icon.getHeight()),
                    new RectF(inset, inset, size - inset, size - inset), iconPaint);
        }
        return bitmap;
    }

    /**
     * ガイドのマーカー (角丸の四角に「i」)
     */
    private Bitmap drawGuideMarker(int width) {
        int size = Math.max(1, width);
        Bitmap bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

        // The corner radius is a fifth of the side, so 30 px gives 6 px. The inner square is inset
        // 10% on each side and uses the same corner radius.
        float corner = size / 5f;
        paint.setColor(context.getResources().getColor(R.color.liveMapSpotBack));
        canvas.drawRoundRect(new RectF(0, 0, size, size), corner, corner, paint);

        paint.setColor(context.getResources().getColor(R.color.liveMapDefaultPurpose));
        float inset = size * 0.1f;
        canvas.drawRoundRect(new RectF(inset, inset, size - inset, size - inset), corner, corner, paint);

        paint.setColor(Color.WHITE);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTypeface(Typeface.DEFAULT_BOLD);
        paint.setTextSize(size * 0.6f);
        // Ascent is negative, so subtracting half of descent plus ascent moves the baseline down
        // until the glyph is centered vertically. The text size is 60% of the side.
        canvas.drawText("i", size / 2f, size / 2f - (paint.descent() + paint.ascent()) / 2f, paint);
        return bitmap;
    }
}
