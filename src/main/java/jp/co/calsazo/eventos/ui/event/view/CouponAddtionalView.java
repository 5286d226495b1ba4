/*
 * Compound row for an additional coupon entry, built like the booth row but with a date, a
 * used/unused state and a status icon. Text and color setters apply at once. The image URLs, the
 * used state, the period flag and the four visibility flags are only stored, and setUp applies
 * them, so it must run after every setter. setUp dims used coupons, chooses the before- or
 * after-use image, picks a title variant and switches between the start and end icons. A hidden
 * title or date becomes INVISIBLE rather than GONE when an icon or image is shown, so it still
 * takes its space.
 */
package jp.co.calsazo.eventos.ui.event.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Space;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import jp.co.calsazo.eventos.R;
import jp.co.calsazo.eventos.db.base.entity.ImageObject;
import jp.co.calsazo.eventos.ui.base.activity.BaseActivity;
import jp.co.calsazo.eventos.ui.base.view.ImageCenterCropView;
import jp.co.calsazo.eventos.ui.base.view.RoundClipFrameLayout;

public class CouponAddtionalView extends LinearLayout {

    protected LinearLayout layout, title_area;

    protected RoundClipFrameLayout round;

    protected ImageCenterCropView image;

    protected ImageView start_icon, end_icon, circle_icon;

    protected RelativeLayout icon_area;

    protected TextView title_1, title_2, date;

    protected View divider;

    protected Space space, title_space;

    protected ConstraintLayout text_area;

    protected boolean isPortal = false;

    protected boolean imageVisible = true, titleVisible = true, dateVisible = true, iconVisible = true;

    /**
     * Defaults to false, so a coupon counts as unused until setUsed(true).
     */
    protected boolean used;

    /**
     * Kept as an empty string rather than null so that setImage can call isEmpty; both URL setters
     * map null to "".
     */
    protected String beforeImageUrl = "";

    protected String afterImageUrl = "";

    /**
     * When false, setUp clears the date text; whether the date view itself is shown still depends
     * on dateVisible.
     */
    protected boolean visiblePeriod = true;

    public CouponAddtionalView(Context context) {
        super(context);
        init();
    }

    public CouponAddtionalView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public CouponAddtionalView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    protected void init() {
        inflate(getContext(), R.layout.row_additional_coupon, this);
        if (getContext() instanceof BaseActivity) {
            isPortal = ((BaseActivity) getContext()).isPortal;
        }

        layout = findViewById(R.id.layout);
        round = findViewById(R.id.round);
        image = findViewById(R.id.image);
        text_area = findViewById(R.id.text_area);
        title_area = findViewById(R.id.title_area);
        space = findViewById(R.id.space);
        title_1 = findViewById(R.id.title_1);
        title_2 = findViewById(R.id.title_2);
        title_space = findViewById(R.id.title_space);
        date = findViewById(R.id.date);
        icon_area = findViewById(R.id.icon_area);
        circle_icon = findViewById(R.id.circle_icon);
        start_icon = findViewById(R.id.start_icon);
        end_icon = findViewById(R.id.end_icon);
        divider = findViewById(R.id.divider);
    }

    public CouponAddtionalView setTitle(String title) {
        title_1.setText(title);
        title_2.setText(title);
        return this;
    }

    public CouponAddtionalView setDate(String date) {
        this.date.setText(date);
        return this;
    }

    public CouponAddtionalView setBeforeImageUrl(String url) {
        beforeImageUrl = url != null ? url : "";
        return this;
    }

    public CouponAddtionalView setAfterImageUrl(String url) {
        afterImageUrl = url != null ? url : "";
        return this;
    }

    public CouponAddtionalView setIsDivider(boolean isDivider) {
        if (isDivider) {
            this.divider.setVisibility(VISIBLE);
        } else {
            this.divider.setVisibility(GONE);
        }
        return this;
    }

    public CouponAddtionalView setUsed(boolean used) {
        this.used = used;
        return this;
    }

    public CouponAddtionalView setVisiblePeriod(boolean visible) {
        this.visiblePeriod = visible;
        return this;
    }

    public CouponAddtionalView setThemeColorOfTitle(int themeColor) {
        title_1.setTextColor(themeColor);
        title_2.setTextColor(themeColor);
        return this;
    }

    /**
     * setAlpha scales the date separately, so this color is drawn at 0.32 of the row's alpha.
     */
    public CouponAddtionalView setThemeColorOfDate(int themeColor) {
        this.date.setTextColor(themeColor);
        return this;
    }

    public CouponAddtionalView setThemeColorOfIconBase(int themeColor) {
        this.circle_icon.setColorFilter(themeColor);
        return this;
    }

    public CouponAddtionalView setThemeColorOfIcon(int themeColor) {
        this.start_icon.setColorFilter(themeColor);
        this.end_icon.setColorFilter(themeColor);
        return this;
    }

    public CouponAddtionalView setThemeColorOfDivider(int themeColor) {
        this.divider.setBackgroundColor(themeColor);
        return this;
    }

    public CouponAddtionalView setImageVisible(boolean visible) {
        this.imageVisible = visible;
        return this;
    }

    public CouponAddtionalView setTitleVisible(boolean visible) {
        this.titleVisible = visible;
        return this;
    }

    public CouponAddtionalView setDateVisible(boolean visible) {
        this.dateVisible = visible;
        return this;
    }

    public CouponAddtionalView setIconVisible(boolean visible) {
        this.iconVisible = visible;
        return this;
    }

    /**
     * Example: with both URLs set and used true, the after image is drawn; with only the before
     * URL set, it is drawn whatever used is. With both empty, img.file is left unset and still
     * passed to the image view.
     */
    protected void setImage() {
        ImageObject img = new ImageObject();
        if (!beforeImageUrl.isEmpty() && !afterImageUrl.isEmpty()) {
            if (used) {
                img.file = afterImageUrl;
            } else {
                img.file = beforeImageUrl;
            }
        } else {
            if (!beforeImageUrl.isEmpty()) {
                img.file = beforeImageUrl;
            } else if (!afterImageUrl.isEmpty()) {
                img.file = afterImageUrl;
            }
        }

        image.drawableImageObject(img, 16, 9, isPortal);
    }

    @Override
    public void setOnClickListener(OnClickListener l) {
        layout.setOnClickListener(l);
    }

    /**
     * Overrides View.setAlpha so that each child is faded instead of the row container, which
     * stays opaque, and the divider is left unfaded. The date is always kept at 0.32 times the
     * given alpha, e.g. 0.32 * 0.32 ≈ 0.10 for a used coupon.
     */
    @Override
    public void setAlpha(float alpha) {
        image.setAlpha(alpha);
        title_1.setAlpha(alpha);
        title_2.setAlpha(alpha);
        date.setAlpha(0.32f * alpha);
        icon_area.setAlpha(alpha);
        circle_icon.setAlpha(alpha);
        start_icon.setAlpha(alpha);
        end_icon.setAlpha(alpha);
    }

    public CouponAddtionalView setUp() {
        // True when either the image or the icon is shown. It decides the title variant and
        // whether a hidden title or date becomes INVISIBLE or GONE.
        boolean icon_or_image = imageVisible || iconVisible;

        // Used coupons are drawn faded at 0.32 through the setAlpha override above.
        if (used) {
            setAlpha(0.32f);
        } else {
            setAlpha(1.0f);
        }

        // Only the text is cleared here; date visibility is decided further down.
        if(!visiblePeriod) {
            date.setText("");
        }

        if (imageVisible) {
            ImageObject img = new ImageObject();

            setImage();
            // 表示する可能性があるものがない場合要素を消す
            if (!iconVisible && !titleVisible && !dateVisible) {
                space.setVisibility(GONE);
                text_area.setVisibility(GONE);
            } else {
                space.setVisibility(VISIBLE);
            }
        } else {
            // setImage is not called on this path, so no image is loaded while the frame is
            // hidden.
            round.setVisibility(GONE);
            space.setVisibility(GONE);
        }

        if (titleVisible) {
            if (icon_or_image) {
                title_1.setVisibility(GONE);
                title_2.setVisibility(VISIBLE);
            } else {
                title_1.setVisibility(VISIBLE);
                title_2.setVisibility(GONE);
            }
        } else {
            // With an icon or image present, title_2 is kept INVISIBLE so that it still takes its
            // space in the layout.
            if(icon_or_image) {
                title_2.setVisibility(INVISIBLE);
                title_1.setVisibility(GONE);
            } else {
                title_1.setVisibility(GONE);
                title_2.setVisibility(GONE);
            }
        }

        if (dateVisible) {
            date.setVisibility(VISIBLE);
        } else {
            if(icon_or_image) {
                date.setVisibility(INVISIBLE);
            } else {
                date.setVisibility(GONE);
            }
        }

        if (iconVisible) {
            icon_area.setVisibility(VISIBLE);
            this.circle_icon.setVisibility(VISIBLE);

            // Used coupons show end_icon and unused ones start_icon; circle_icon is shown in both
            // cases.
            if (used) {
                this.start_icon.setVisibility(GONE);
                this.end_icon.setVisibility(VISIBLE);
            } else {
                this.start_icon.setVisibility(VISIBLE);
                this.end_icon.setVisibility(GONE);
            }
        } else {
            icon_area.setVisibility(GONE);
        }

        // Example: image off, icon off, title on, date off gives GONE; if the image or icon is on,
        // it stays VISIBLE whatever text is shown.
        if ((!imageVisible && !iconVisible) && ((!titleVisible) || (!dateVisible))) {
            title_space.setVisibility(GONE);
        } else {
            title_space.setVisibility(VISIBLE);
        }


        return this;
    }
}
