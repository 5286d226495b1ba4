/*
 * Renders one portal menu row with a themed title, an optional icon and, for chat modules, a live
 * unread badge. init inflates the row layout, caches the title and icon views, and colours the
 * title and divider from the hosting activity's theme or a default ThemeColor. setModel fills the
 * row from a PortalMenuBlockModel. When the module is the portal chat, it registers with the Badge
 * singleton under the chat data source key, so that later count updates reveal the badge.
 */
package jp.co.calsazo.eventos.ui.portal.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.matrixxun.starry.badgetextview.MaterialBadgeTextView;

import jp.co.calsazo.eventos.R;
import jp.co.calsazo.eventos.common.Badge;
import jp.co.calsazo.eventos.common.PortalFileLoader;
import jp.co.calsazo.eventos.common.contentblock.ContentBlockModel;
import jp.co.calsazo.eventos.common.contentblock.ContentBlockView;
import jp.co.calsazo.eventos.common.module.PortalModule;
import jp.co.calsazo.eventos.common.module.ThemeColor;
import jp.co.calsazo.eventos.db.base.entity.ChatDataSourceEntity;
import jp.co.calsazo.eventos.db.portal.worker.PortalChatWorker;
import jp.co.calsazo.eventos.model.portal.PortalMenuBlockModel;
import jp.co.calsazo.eventos.ui.base.activity.BaseActivity;

public class PortalMenuBlockView extends ContentBlockView {
    private static final String TAG = "PortalMenuBlockView";

    /**
     * Looked up once in init and reused by setModel.
     */
    TextView titleView;
    ImageView iconView;
    /**
     * Looked up only when the first badge update arrives, not in init.
     */
    MaterialBadgeTextView badgeView;

    public PortalMenuBlockView(Context context) {
        super(context);
    }

    public PortalMenuBlockView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public PortalMenuBlockView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void init() {
        inflate(getContext(), R.layout.block_portal_menu_row_view, this);
        titleView = findViewById(R.id.menu_row_title);
        iconView = findViewById(R.id.menu_row_icon);
        View divider = findViewById(R.id.divider);

        // The default theme is replaced only when the view sits in a BaseActivity, so other
        // contexts still get usable colours.
        themeColor = new ThemeColor();
        if(getContext() instanceof BaseActivity) {
            themeColor = ((BaseActivity)getContext()).getThemeColor();
        }

        titleView.setTextColor(themeColor.background.text);
        divider.setBackgroundColor(themeColor.main.subColor);
    }

    @Override
    protected void setModel(ContentBlockModel model) {
        // A null model or any other model type leaves the row untouched.
        if (model != null
                && model instanceof PortalMenuBlockModel) {

            titleView.setText(model.title);

            // Without an icon URL, the icon is hidden with INVISIBLE, which keeps its layout
            // space.
            if(model.iconUrl != null
                    && model.iconUrl.length() > 0) {
                PortalFileLoader fileLoader = new PortalFileLoader();
                fileLoader.loadServiceImage(model.iconUrl, iconView);
            } else {
                iconView.setVisibility(INVISIBLE);
            }

            if(model.moduleId == PortalModule.MODULE_ID_PORTAL_CHAT){
                PortalChatWorker chatWorker = new PortalChatWorker();
                ChatDataSourceEntity dataSourceEntity = chatWorker.getDataSourceByContentId(model.contentId);
                if (dataSourceEntity != null) {
                    // Chat rows need a BaseActivity context, because its isPortal flag is read
                    // here. Each badge update makes the badge visible in red and passes it the new
                    // count.
                    Badge.getInstance().resister(((BaseActivity) getContext()).isPortal, model.contentId, dataSourceEntity.key, new Badge.OnBadgeUpdateListener() {
                        @Override
                        public void onUpdate(int count) {
                            badgeView = findViewById(R.id.badge);
                            badgeView.setVisibility(View.VISIBLE);
                            badgeView.setBackgroundColor(getResources().getColor(R.color.color_red));
                            badgeView.setBadgeCount(count);
                        }
                    });
                }

            }
        }
    }
}
