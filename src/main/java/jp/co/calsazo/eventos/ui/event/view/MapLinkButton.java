/*
 * Button-like row for a map link. The constructor stores the theme colors, and init then inflates
 * the layout and tints its background, title text and arrow from the theme's main colors. update
 * stores the link contents and shows their title. A null link leaves both the stored link and the
 * shown title unchanged.
 */
package jp.co.calsazo.eventos.ui.event.view;

import android.content.Context;
import android.graphics.PorterDuff;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import jp.co.calsazo.eventos.R;
import jp.co.calsazo.eventos.common.module.ThemeColor;
import jp.co.calsazo.eventos.model.event.MapLinkModel;

public class MapLinkButton extends RelativeLayout {
    private static final String TAG = "MapLinkButton";

    /**
     * Public so that callers can read back the contents last passed to update; it stays null until
     * update receives a non-null link.
     */
    public MapLinkModel.Contents mapLink;

    private ThemeColor themeColor;
    private TextView titleText;
    private ImageView arrow;

    /**
     * themeColor must be assigned before init, which reads it for every tint.
     */
    public MapLinkButton(Context context, ThemeColor themeColor) {
        super(context);
        this.themeColor = themeColor;
        init();
    }

    private void init() {
        inflate(getContext(), R.layout.view_map_link_btn, this);
        findViewById(R.id.map_link).getBackground()
                .setColorFilter(themeColor.main.base, PorterDuff.Mode.SRC_ATOP);

        titleText = findViewById(R.id.title_text);
        titleText.setTextColor(themeColor.main.text);

        arrow = findViewById(R.id.arrow);
        arrow.setColorFilter(themeColor.main.text);

        // A gravity of 1 is Gravity.CENTER_HORIZONTAL.
        setGravity(1);
    }

    public void update(MapLinkModel.Contents link) {
        if (link == null) {
            return;
        }

        mapLink = link;
        // link.items is dereferenced without a check, so it must be non-null whenever link is.
        titleText.setText(link.items.title);
    }

}
