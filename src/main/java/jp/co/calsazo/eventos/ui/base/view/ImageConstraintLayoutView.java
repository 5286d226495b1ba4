/*
 * A ConstraintLayout holding one ImageView whose box keeps a width:height ratio.
 * drawableImageObject takes the ratio from the ImageObject and loads its file through a portal or
 * event loader when it has a file name and non-zero sizes. Otherwise it shows a placeholder at
 * emptyWidth:emptyHeight, which defaults to 1:1.
 */
package jp.co.calsazo.eventos.ui.base.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;

import jp.co.calsazo.eventos.R;
import jp.co.calsazo.eventos.common.EventFileLoader;
import jp.co.calsazo.eventos.common.PortalFileLoader;
import jp.co.calsazo.eventos.db.base.entity.ImageObject;

public class ImageConstraintLayoutView extends ConstraintLayout {
    protected ImageView imageView;

    /**
     * Ratio for the placeholder; subclasses may overwrite it before drawing.
     */
    protected int emptyWidth = 1;
    protected int emptyHeight = 1;
    protected ImageObject imageObject;
    protected boolean isPortal;

    public ImageConstraintLayoutView(Context context) {
        super(context);
        init();
    }

    public ImageConstraintLayoutView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ImageConstraintLayoutView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    protected void init() {
        inflate(getContext(), R.layout.view_image_constraint, this);
    }

    public void drawableImageObject(ImageObject obj, boolean isPortal) {
        this.isPortal = isPortal;
        this.imageObject = obj;

        // A zero width or height would give an unusable ratio, so such objects take the
        // placeholder path.
        if(obj != null && obj.file != null && !obj.file.isEmpty() && obj.width != 0 && obj.height != 0) {
            setImageViewDimensionRatio(obj.width, obj.height);

            (isPortal ? new PortalFileLoader() : new EventFileLoader())
                    .loadServiceImage(obj.file, this.getImageView());
        }
        else {
            setImageViewDimensionRatio(emptyWidth, emptyHeight);
            this.getImageView().setImageResource(R.drawable.place_holder_empty);
            this.getImageView().setTag(null);
        }
    }

    protected void setImageViewDimensionRatio(int imageWidth, int imageHeight) {
        // Example: 300 by 200 gives "h,300:200". The leading h makes height the side computed from
        // the width.
        String ratio = "h," + imageWidth +":"+ imageHeight;
        ConstraintSet set = new ConstraintSet();
        // The current constraints are copied first, so only the image's ratio changes when they
        // are applied back.
        set.clone(this);
        set.setDimensionRatio(R.id.constraint_image, ratio);
        set.applyTo(this);
        this.setConstraintSet(set);
    }

    protected ImageView getImageView() {
        // Looked up lazily on first use, and made visible at that point.
        if(imageView == null) {
            this.imageView = findViewById(R.id.constraint_image);
            this.imageView.setVisibility(VISIBLE);
        }
        return imageView;
    }

    public void setScaleType(ImageView.ScaleType scaleType) {
        getImageView().setScaleType(scaleType);
    }

    public void resetImageView() {
        // Does nothing if the image view was never looked up.
        if(this.imageView != null){
            this.imageView.setImageDrawable(null);
        }
    }

}
