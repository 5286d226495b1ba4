/*
 * Shows the direct-access menu with two tappable tiles: one for scanning a QR code and one for
 * typing an access key. When the view is built, both tiles, their texts and their arrow icons are
 * coloured from the theme's main colours. A tap hands portalPageChange a
 * PortalEventDirectAccessPageInfo for the direct-access module and this content id. The two tiles
 * differ only in the page type they pass, QrCode or AccessKey.
 */
package jp.co.calsazo.eventos.ui.portal.fragment;

import android.graphics.PorterDuff;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import jp.co.calsazo.eventos.R;
import jp.co.calsazo.eventos.common.module.PortalModule;
import jp.co.calsazo.eventos.page.portal.PortalEventDirectAccessPageInfo;
import jp.co.calsazo.eventos.ui.base.fragment.BaseFragment;
import jp.co.calsazo.eventos.ui.base.fragment.ContentsBaseFragment;

public class PortalEventDirectAccessFragment extends ContentsBaseFragment {

    private static final String TAG = "PortalEventDirectAccessFragment";


    //------------------------------------------------------------------------------------------------
    // newInstance
    //------------------------------------------------------------------------------------------------

    public static PortalEventDirectAccessFragment newInstance(final int contentId) {
        final PortalEventDirectAccessFragment fragment = new PortalEventDirectAccessFragment();
        final Bundle bundle = new Bundle();
        // Storing the id in the arguments bundle lets it outlive fragment re-creation.
        bundle.putInt("content_id", contentId);
        fragment.setArguments(bundle);
        return fragment;
    }


    //------------------------------------------------------------------------------------------------
    // life cycle
    //------------------------------------------------------------------------------------------------

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getArguments();


        setDisableRootTitlebar(BaseFragment.VisibleRootTitleMode.VISIBLE);
    }

    @Nullable
    @Override
    public View onCreateView(final LayoutInflater inflater, @Nullable final ViewGroup container, @Nullable final Bundle savedInstanceState) {

        final View rootView = super.onCreateView(inflater, container, savedInstanceState);

        // The layout is inflated without a parent and added to the inherited contentsArea
        // container before initView, which finds the tiles through the root view.
        final View contentsArea = inflater.inflate(R.layout.content_direct_access, null);
        this.contentsArea.addView(contentsArea);

        initView(rootView);
        return rootView;
    }

    protected void initView(final View view) {

        contentsArea.setBackgroundColor(getThemeColor().background.base);

        // QRコードエリア
        final RelativeLayout qrCodeLayout = view.findViewById(R.id.direct_access_qrcode);
        // SRC_ATOP paints the main colour only over the background drawable's opaque pixels. The
        // tile therefore keeps its shape while taking on the theme colour.
        qrCodeLayout.getBackground().setColorFilter(themeColor.main.base, PorterDuff.Mode.SRC_ATOP);

        qrCodeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // contentId is read from the field at tap time. The page type is the only argument
                // that differs from the access-key tile below.
                portalPageChange(new PortalEventDirectAccessPageInfo(
                        PortalModule.MODULE_ID_PORTAL_EVENT_DIRECT_ACCESS,
                        contentId,
                        PortalEventDirectAccessPageInfo.PageType.QrCode
                ));
            }
        });

        // キーエリア
        final RelativeLayout keyLayout = view.findViewById(R.id.direct_access_key);
        keyLayout.getBackground().setColorFilter(themeColor.main.base, PorterDuff.Mode.SRC_ATOP);

        keyLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                portalPageChange(new PortalEventDirectAccessPageInfo(
                        PortalModule.MODULE_ID_PORTAL_EVENT_DIRECT_ACCESS,
                        contentId,
                        PortalEventDirectAccessPageInfo.PageType.AccessKey
                ));
            }
        });

        // テキストカラー
        final TextView qrCodeText = view.findViewById(R.id.direct_access_qrcode_title);
        // Titles and arrows use main.text, the text colour from the same main group as the tile
        // tint, so they stand against the tinted tiles.
        qrCodeText.setTextColor(themeColor.main.text);

        final TextView codeText = view.findViewById(R.id.direct_access_key_title);
        codeText.setTextColor(themeColor.main.text);

        // アイコンカラー
        final ImageView qrCodeArrow = view.findViewById(R.id.direct_access_qrcode_arrow);
        qrCodeArrow.setColorFilter(themeColor.main.text);

        final ImageView keyArrow = view.findViewById(R.id.direct_access_key_arrow);
        keyArrow.setColorFilter(themeColor.main.text);

    }

    @Override
    protected int getModuleId() {
        return 11;
    }
}
