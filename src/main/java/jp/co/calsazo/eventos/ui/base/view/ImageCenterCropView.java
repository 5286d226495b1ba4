/*
 * Fills the ratio box of ImageConstraintLayoutView with CENTER_CROP scaling and adds overloads
 * that take the width:height directly. That ratio is used both for a loaded image and for the
 * placeholder.
 */
package jp.co.calsazo.eventos.ui.base.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import jp.co.calsazo.eventos.db.base.entity.ImageObject;

/**
 * 中心を基準にして合わせて余白を埋めるように変形
 */
public class ImageCenterCropView extends ImageConstraintLayoutView {
    public ImageCenterCropView(Context context) {
        super(context);
        init();
    }

    public ImageCenterCropView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ImageCenterCropView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    @Override
    protected void init() {
        super.init();
        // getImageView looks up the inflated view, so this line must follow super.init().
        getImageView().setScaleType(ImageView.ScaleType.CENTER_CROP);
    }

    public void drawableImageResource(int resId, int width, int height) {
        setImageViewDimensionRatio(width, height);
        getImageView().setImageResource(resId);
        // The tag is cleared, as on the superclass's placeholder path.
        getImageView().setTag(null);
    }

    public void drawableImageObject(ImageObject obj, int width, int height, boolean isPortal) {
        if (obj != null) {
            // The caller's size overwrites the object's own width and height, so obj is changed in
            // place. Example: 16, 9 gives the ratio "h,16:9" even if the file's real size differs.
            obj.width = width;
            obj.height = height;
        }
        // Also sets the placeholder ratio, so a null object or one without a file still gets the
        // same box shape.
        this.emptyWidth = width;
        this.emptyHeight = height;
        drawableImageObject(obj, isPortal);
    }
}
