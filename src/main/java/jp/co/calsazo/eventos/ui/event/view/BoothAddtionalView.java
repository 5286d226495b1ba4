/*
 * Compound row for an additional booth entry. init inflates the row layout and caches its child
 * views. The chained setters for text, image and colors take effect at once, but the three
 * visibility setters only record flags. setUp is the only place those flags are applied, so it
 * must be called after them; it picks which of the two title views to show and which spacers to
 * keep. The portal flag is read from a hosting BaseActivity and passed on to image loading.
 */
package jp.co.calsazo.eventos.ui.event.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Space;
import android.widget.TextView;

import jp.co.calsazo.eventos.R;
import jp.co.calsazo.eventos.db.base.entity.ImageObject;
import jp.co.calsazo.eventos.ui.base.activity.BaseActivity;
import jp.co.calsazo.eventos.ui.base.view.ImageCenterCropView;
import jp.co.calsazo.eventos.ui.base.view.RoundClipFrameLayout;

public class BoothAddtionalView extends LinearLayout {

    protected LinearLayout layout, text_area;

    protected RoundClipFrameLayout round;

    protected ImageCenterCropView image;

    protected TextView title_1, title_2, categories;

    protected View divider;

    protected Space space, text_space;

    /**
     * Stays false unless the context is a BaseActivity; it is only used when drawing the image.
     */
    protected boolean isPortal = false;

    /**
     * All start true; the setters only record them and setUp applies them.
     */
    protected boolean imageVisible = true, titleVisible = true, categoryVisible = true;

    public BoothAddtionalView(Context context) {
        super(context);
        init();
    }

    public BoothAddtionalView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public BoothAddtionalView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    protected void init() {
        inflate(getContext(), R.layout.row_additional_booth, this);
        if (getContext() instanceof BaseActivity) {
            isPortal = ((BaseActivity) getContext()).isPortal;
        }
        layout = findViewById(R.id.layout);
        text_area = findViewById(R.id.text_area);
        round = findViewById(R.id.round);
        image = findViewById(R.id.image);
        title_1 = findViewById(R.id.title_1);
        title_2 = findViewById(R.id.title_2);
        categories = findViewById(R.id.categories);
        space = findViewById(R.id.space);
        text_space = findViewById(R.id.text_space);
        divider = findViewById(R.id.divider);
    }

    /**
     * Both title views get the same text because setUp shows at most one of them, depending on
     * whether the image is visible.
     */
    public BoothAddtionalView setTitle(String title) {
        title_1.setText(title);
        title_2.setText(title);
        return this;
    }

    public BoothAddtionalView setCategories(String categories) {
        this.categories.setText(categories);
        return this;
    }

    /**
     * Wraps the URL in an ImageObject and asks the image view to draw it at a 16:9 ratio.
     */
    public BoothAddtionalView setImageUrl(String url) {
        ImageObject img = new ImageObject();
        img.file = url;
        image.drawableImageObject(img, 16, 9, isPortal);
        return this;
    }

    public BoothAddtionalView setIsDivider(boolean isDivider) {
        if (isDivider) {
            this.divider.setVisibility(VISIBLE);
        } else {
            this.divider.setVisibility(GONE);
        }
        return this;
    }

    public BoothAddtionalView setThemeColorOfTitle(int themeColor) {
        title_1.setTextColor(themeColor);
        title_2.setTextColor(themeColor);
        return this;
    }

    public BoothAddtionalView setThemeColorOfCategories(int themeColor) {
        this.categories.setTextColor(themeColor);
        return this;
    }

    public BoothAddtionalView setThemeColorOfDivider(int themeColor) {
        this.divider.setBackgroundColor(themeColor);
        return this;
    }


    public BoothAddtionalView setImageVisible(boolean visible) {
        this.imageVisible = visible;
        return this;
    }

    public BoothAddtionalView setTitleVisible(boolean visible) {
        this.titleVisible = visible;
        return this;
    }

    public BoothAddtionalView setCategoryVisible(boolean visible) {
        this.categoryVisible = visible;
        return this;
    }

    /**
     * Clicks are routed to the inner layout rather than this view, so the listener fires on taps
     * of the row content.
     */
    @Override
    public void setOnClickListener(OnClickListener l) {
        layout.setOnClickListener(l);
    }

    /**
     * Example: image off, title on, category on gives round GONE, title_1 VISIBLE, title_2 GONE,
     * categories VISIBLE, space GONE, text_space VISIBLE and text_area VISIBLE.
     */
    public BoothAddtionalView setUp() {
        if (imageVisible) {
            round.setVisibility(VISIBLE);
            image.setVisibility(VISIBLE);
        } else {
            round.setVisibility(GONE);
        }

        // title_2 is the variant used when the image is shown, and title_1 the one used when it is
        // hidden.
        if (titleVisible) {
            if (imageVisible) {
                title_1.setVisibility(GONE);
                title_2.setVisibility(VISIBLE);
            } else {
                title_1.setVisibility(VISIBLE);
                title_2.setVisibility(GONE);
            }
        } else {
            title_1.setVisibility(GONE);
            title_2.setVisibility(GONE);
        }

        if (categoryVisible) {
            categories.setVisibility(VISIBLE);
        } else {
            categories.setVisibility(GONE);
        }

        // The space between image and text is kept only when both sides have something visible.
        if (imageVisible && (titleVisible || categoryVisible)) {
            space.setVisibility(VISIBLE);
        } else {
            space.setVisibility(GONE);
        }

        // text_space separates title and categories, so it is needed only when both are visible.
        if (titleVisible && categoryVisible) {
            text_space.setVisibility(VISIBLE);
        } else {
            text_space.setVisibility(GONE);
        }

        // With neither title nor categories shown, the whole text area collapses, leaving at most
        // the image.
        if (!titleVisible && !categoryVisible) {
            text_area.setVisibility(GONE);
        } else {
            text_area.setVisibility(VISIBLE);
        }

        return this;
    }
}
