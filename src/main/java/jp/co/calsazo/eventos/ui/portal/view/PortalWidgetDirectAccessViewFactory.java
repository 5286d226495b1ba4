/*
 * Builds the event direct access widget, a panel with two tiles that open the portal direct access
 * page in QR code mode or access key mode. setupView colors the panel, its title, the tiles, their
 * icons and their labels from the theme read by the base class, and then attaches a click handler
 * to each tile's click layout. A tap builds a PortalEventDirectAccessPageInfo for this content id
 * and the chosen page type and sends it as a modal through the factory's listener, which the block
 * view routes to its widgetOnClickLink.
 */
package jp.co.calsazo.eventos.ui.portal.view;

import android.content.Context;
import android.graphics.PorterDuff;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import jp.co.calsazo.eventos.R;
import jp.co.calsazo.eventos.common.module.PortalModule;
import jp.co.calsazo.eventos.model.event.ViewInfo;
import jp.co.calsazo.eventos.model.portal.PortalEventDirectAccessWidgetBlockModel;
import jp.co.calsazo.eventos.page.portal.PortalEventDirectAccessPageInfo;

public class PortalWidgetDirectAccessViewFactory extends PortalWidgetContentViewFactory {
    private static final String TAG = "PortalWidgetDirectAccessViewFactory";

    private View contentView;
    private int contentId;

    public PortalWidgetDirectAccessViewFactory(Context context, PortalEventDirectAccessWidgetBlockModel model, ViewGroup parent, PortalWidgetContentViewFactory.PortalWidgetContentListener listener) {
        super(context, model, parent, listener);
    }

    @Override
    void setupView(View contentView) {
        this.contentView = contentView;
        // Cached here so the click handlers read the content id when a tap happens, without going
        // back to the model.
        this.contentId = model.contentId;

        RelativeLayout qrcodeLayout = contentView.findViewById(R.id.direct_qrcode);
        RelativeLayout accessKeyLayout = contentView.findViewById(R.id.direct_access_key);
        ConstraintLayout qrcodeClickLayout = contentView.findViewById(R.id.direct_qrcode_layout);
        ConstraintLayout accessKeyClickLayout = contentView.findViewById(R.id.direct_access_key_layout);

        // インラインカラー
        this.contentView.setBackgroundColor(themeColor.sub.base);
        TextView titleTextView = contentView.findViewById(R.id.direct_access_widget_title);
        titleTextView.setTextColor(themeColor.sub.text);

        // The RelativeLayouts carry the tile colors, and the ConstraintLayouts found above are the
        // tap targets. Changing one set of ids does not move the other.
        qrcodeLayout.setBackgroundColor(themeColor.header.base);
        accessKeyLayout.setBackgroundColor(themeColor.header.base);

        ImageView qrcodeImageView = contentView.findViewById(R.id.direct_qrcode_image);
        // SRC_ATOP keeps each icon's transparency and paints the main theme color over its opaque
        // pixels, so both icons show in one flat color.
        qrcodeImageView.setColorFilter(themeColor.main.base, PorterDuff.Mode.SRC_ATOP);
        ImageView accessKeyImageView = contentView.findViewById(R.id.direct_access_key_image);
        accessKeyImageView.setColorFilter(themeColor.main.base, PorterDuff.Mode.SRC_ATOP);

        TextView qrcodeTextView = contentView.findViewById(R.id.direct_qrcode_text);
        qrcodeTextView.setTextColor(themeColor.header.text);
        TextView accessKeyTextView = contentView.findViewById(R.id.direct_access_key_text);
        accessKeyTextView.setTextColor(themeColor.header.text);

        // MEMO: クリックイベント
        qrcodeClickLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PortalEventDirectAccessPageInfo portalEventDirectAccessPageInfo = new PortalEventDirectAccessPageInfo(PortalModule.MODULE_ID_PORTAL_EVENT_DIRECT_ACCESS, contentId, PortalEventDirectAccessPageInfo.PageType.QrCode);
                if (listener != null) {
                    listener.onClickLink(portalEventDirectAccessPageInfo, ViewInfo.SHOW_TYPE_MODAL);
                }
            }
        });
        // Opens the same direct access module as the QR code tile, in access key mode, also as a
        // modal.
        accessKeyClickLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PortalEventDirectAccessPageInfo portalEventDirectAccessPageInfo = new PortalEventDirectAccessPageInfo(PortalModule.MODULE_ID_PORTAL_EVENT_DIRECT_ACCESS, contentId, PortalEventDirectAccessPageInfo.PageType.AccessKey);
                if (listener != null) {
                    listener.onClickLink(portalEventDirectAccessPageInfo, ViewInfo.SHOW_TYPE_MODAL);
                }
            }
        });

    }


    @Override
    int getLayoutId() {
        return R.layout.block_portal_direct_access;
    }

}
