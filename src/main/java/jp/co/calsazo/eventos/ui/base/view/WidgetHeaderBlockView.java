/*
 * Displays a widget's header row with icon, title, subtitle, a detail arrow and a bottom border.
 * It takes its theme and portal flag from the host BaseActivity, and init picks a portal or event
 * file loader from that flag. Title and subtitle setters write to the views at once, while the
 * icon, arrow, padding and divider setters only record flags. setUp applies the theme colors and
 * those flags, so it must run after the other setters. The setters return this for chaining, and
 * the protected setting hooks and init can be overridden by subclasses.
 */
package jp.co.calsazo.eventos.ui.base.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import jp.co.calsazo.eventos.R;
import jp.co.calsazo.eventos.common.EventFileLoader;
import jp.co.calsazo.eventos.common.FileLoader;
import jp.co.calsazo.eventos.common.PortalFileLoader;
import jp.co.calsazo.eventos.common.module.ThemeColor;
import jp.co.calsazo.eventos.ui.base.activity.BaseActivity;

public class WidgetHeaderBlockView extends ConstraintLayout {

    protected boolean isPortal = false;

    protected ConstraintLayout widget_header;
    protected ImageView widget_header_icon;
    protected TextView widget_header_title;
    protected TextView widget_header_sub_title;
    protected RelativeLayout widget_detail_btn;
    protected ImageView widget_detail_btnl;
    protected View widget_header_bottom_border;

    /**
     * Defaults: the icon is hidden until a URL is set, while the arrow, padding and divider stay
     * as laid out unless turned off.
     */
    protected boolean isIcon = false;
    protected boolean isPadding = true;
    protected boolean isDivider = true;
    /**
     * Used as is when the context is not a BaseActivity. Otherwise init replaces it.
     */
    protected ThemeColor themeColor = new ThemeColor();

    protected boolean isArrowVisible = true;

    /**
     * Chosen once in init from the portal flag and used by setIconUrl.
     */
    protected FileLoader loader;

    /**
     * コンストラクタ
     *
     * @param context コンテキスト
     */
    public WidgetHeaderBlockView(Context context) {
        super(context);

        init();
    }

    /**
     * コンストラクタ
     *
     * @param context コンテキスト
     * @param attrs 属性
     */
    public WidgetHeaderBlockView(Context context, AttributeSet attrs) {
        super(context, attrs);

        init();
    }

    /**
     * コンストラクタ
     *
     * @param context コンテキスト
     * @param attrs 属性
     * @param defStyle スタイル
     */
    public WidgetHeaderBlockView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        init();
    }

    /**
     * 初期化
     */
    protected void init() {
        // レイアウト配置
        inflate(getContext(), R.layout.block_widget_header, this);

        // Only a BaseActivity supplies the portal flag and theme; with other contexts the field
        // defaults stay.
        if (getContext() instanceof BaseActivity) {
            isPortal = ((BaseActivity) getContext()).isPortal;
            themeColor = ((BaseActivity)getContext()).getThemeColor();
        }

        if (isPortal) {
            loader = new PortalFileLoader();
        } else {
            loader = new EventFileLoader();
        }

        // コントロール取得
        widget_header = findViewById(R.id.widget_header);
        widget_header_icon = findViewById(R.id.widget_header_icon);
        widget_header_title = findViewById(R.id.widget_header_title);
        widget_header_sub_title = findViewById(R.id.widget_header_sub_title);
        widget_detail_btn = findViewById(R.id.widget_detail_btn);
        widget_detail_btnl = findViewById(R.id.widget_detail_btnl);
        widget_header_bottom_border = findViewById(R.id.widget_header_bottom_border);
    }

    public WidgetHeaderBlockView setTitle(String title) {
        widget_header_title.setText(title);
        return this;
    }
    public WidgetHeaderBlockView setSubTitle(String subTitle) {
        widget_header_sub_title.setText(subTitle);
        return this;
    }
    public WidgetHeaderBlockView setIconUrl(String iconUrl) {
        // A null or empty URL leaves isIcon unchanged, so setUp hides the icon unless an earlier
        // call set one. Once set, isIcon is never reset to false.
        if(iconUrl != null && !iconUrl.isEmpty()) {
            loader.loadServiceImage(iconUrl, widget_header_icon);
            isIcon = true;
        }
        return this;
    }

    public WidgetHeaderBlockView setIsArrowVisible(boolean arrow) {
        isArrowVisible = arrow;
        return this;
    }

    public WidgetHeaderBlockView setIsPadding(boolean padding) {
        isPadding = padding;
        return this;
    }

    public WidgetHeaderBlockView setIsDivider(boolean divider) {
        isDivider = divider;
        return this;
    }

    public WidgetHeaderBlockView setUp() {
        // The border is colored with the text color of the background palette, not a separate
        // divider color.
        setBackgroundColor(themeColor.background.base);
        widget_header_title.setTextColor(themeColor.background.text);
        widget_header_sub_title.setTextColor(themeColor.background.text);
        widget_detail_btnl.setColorFilter(themeColor.background.text);
        widget_header_bottom_border.setBackgroundColor(themeColor.background.text);

        // The flag-driven hooks run after the colors. Calling setUp again re-applies the current
        // flags.
        settingIcon();
        settingArrowVisible();
        settingPadding();
        settingDivider();

        return this;
    }
    protected void settingIcon() {
        if (isIcon) {
            widget_header_icon.setVisibility(VISIBLE);
        } else {
            widget_header_icon.setVisibility(GONE);
        }
    }
    protected void settingArrowVisible() {
        if (isArrowVisible) {
            widget_detail_btn.setVisibility(VISIBLE);
        } else {
            widget_detail_btn.setVisibility(GONE);
        }
    }
    protected void settingPadding() {
        if (!isPadding) {
            // Only removes padding. Setting the flag back to true and calling setUp again does not
            // restore the layout's padding.
            widget_header.setPaddingRelative(0, 0, 0, 0);
        }
    }
    protected void settingDivider() {
        if (!isDivider) {
            // The divider is only ever hidden here. Nothing makes it visible again once it is
            // GONE.
            widget_header_bottom_border.setVisibility(GONE);
        }
    }
}
