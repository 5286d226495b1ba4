/*
 * Stand-in for SimpleCropView (com.isseiaoki.simplecropview), not served in any version: the members
 * the chat calls. It loads the picked image, crops the largest centred frame of the chosen ratio and
 * saves the crop to the given Uri.
 */
package com.isseiaoki.simplecropview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.RectF;
import android.net.Uri;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import io.reactivex.Completable;
import io.reactivex.Single;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Loads, crops and saves the picked image with no crop frame on screen, unlike SimpleCropView,
 * where the user drags the frame. The crop comes from decoding the source again and taking the
 * largest centred frame of the set ratio, or else the rectangle given to initialFrameRect.
 */
public class CropImageView extends AppCompatImageView {

    public enum CropMode {
        RATIO_16_9, CIRCLE_SQUARE
    }

    public enum ShowMode {
        NOT_SHOW
    }

    private int ratioX = 1;
    private int ratioY = 1;
    private RectF frameRect;
    private Uri sourceUri;

    public CropImageView(Context context) {
        super(context);
    }

    public CropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CropImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setCropMode(CropMode mode) {
        if (mode == CropMode.RATIO_16_9) {
            setRatio(16, 9);
        } else {
            setRatio(1, 1);
        }
    }

    /** Sets a custom ratio. */
    public void setCustomRatio(int ratioX, int ratioY) {
        setRatio(ratioX, ratioY);
    }

    private void setRatio(int x, int y) {
        ratioX = x;
        ratioY = y;
    }

    /** The stand-in shows no frame, so no guide lines either. */
    public void setGuideShowMode(ShowMode mode) {
    }

    public LoadRequest load(Uri uri) {
        return new LoadRequest(uri);
    }

    public CropRequest crop(Uri uri) {
        return new CropRequest(uri);
    }

    public SaveRequest save(Bitmap bitmap) {
        return new SaveRequest(bitmap);
    }

    private Bitmap decode(Uri uri) throws IOException {
        try (InputStream in = getContext().getContentResolver().openInputStream(uri)) {
            Bitmap bitmap = BitmapFactory.decodeStream(in);
            if (bitmap == null) {
                throw new IOException("Cannot decode " + uri);
            }
            return bitmap;
        }
    }

    /** The largest frame of the crop ratio, centred (or the frame given to load). */
    private Bitmap cropCentre(Bitmap source) {
        int width = source.getWidth();
        int height = source.getHeight();
        int frameWidth = width;
        int frameHeight = width * ratioY / ratioX;
        if (frameHeight > height) {
            frameHeight = height;
            frameWidth = height * ratioX / ratioY;
        }
        int left = (width - frameWidth) / 2;
        int top = (height - frameHeight) / 2;
        if (frameRect != null) {
            left = (int) frameRect.left;
            top = (int) frameRect.top;
            frameWidth = (int) frameRect.width();
            frameHeight = (int) frameRect.height();
        }
        return Bitmap.createBitmap(source, left, top, Math.max(1, frameWidth), Math.max(1, frameHeight));
    }

    public class LoadRequest {
        private final Uri uri;
        private RectF initialFrameRect;

        LoadRequest(Uri uri) {
            this.uri = uri;
        }

        public LoadRequest useThumbnail(boolean useThumbnail) {
            // The library can show a scaled thumbnail first; here the flag is ignored and the
            // image is decoded at full size.
            return this;
        }

        public LoadRequest initialFrameRect(RectF rect) {
            initialFrameRect = rect;
            return this;
        }

        public Completable executeAsCompletable() {
            return Single.fromCallable(() -> decode(uri))
                    .doOnSuccess(bitmap -> {
                        sourceUri = uri;
                        frameRect = initialFrameRect;
                        post(() -> setImageBitmap(bitmap));
                    })
                    .ignoreElement();
        }
    }

    public class CropRequest {
        private final Uri uri;

        CropRequest(Uri uri) {
            this.uri = uri;
        }

        public Single<Bitmap> executeAsSingle() {
            return Single.fromCallable(() -> cropCentre(decode(uri != null ? uri : sourceUri)));
        }
    }

    public class SaveRequest {
        private final Bitmap bitmap;
        private Bitmap.CompressFormat format = Bitmap.CompressFormat.PNG;

        SaveRequest(Bitmap bitmap) {
            this.bitmap = bitmap;
        }

        public SaveRequest compressFormat(Bitmap.CompressFormat format) {
            this.format = format;
            return this;
        }

        public Single<Uri> executeAsSingle(Uri saveUri) {
            return Single.fromCallable(() -> {
                if (saveUri == null) {
                    throw new IOException("No Uri to save the cropped image to");
                }
                try (OutputStream out = getContext().getContentResolver().openOutputStream(saveUri)) {
                    if (out == null || !bitmap.compress(format, 100, out)) {
                        throw new IOException("Cannot save the cropped image to " + saveUri);
                    }
                }
                return saveUri;
            });
        }
    }
}
