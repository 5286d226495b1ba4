/*
 * Shows a single menu row made of a title, an optional icon, an arrow and a divider, all coloured
 * from the theme. setModel fills the row from the model's base fields and loads the icon through
 * EventFileLoader. For chat modules that have a chat data source, it registers with the Badge
 * singleton so the badge view appears with each count it receives. A tap builds a PageInfo from
 * the model's module and content ids and passes it to the inherited listener with SHOW_TYPE_VIEW.
 */
package jp.co.calsazo.eventos.ui.event.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.matrixxun.starry.badgetextview.MaterialBadgeTextView;

import jp.co.calsazo.eventos.R;
import jp.co.calsazo.eventos.common.Badge;
import jp.co.calsazo.eventos.common.EventFileLoader;
import jp.co.calsazo.eventos.common.contentblock.ContentBlockModel;
import jp.co.calsazo.eventos.common.contentblock.ContentBlockView;
import jp.co.calsazo.eventos.common.module.Module;
import jp.co.calsazo.eventos.common.module.ThemeColor;
import jp.co.calsazo.eventos.db.base.entity.ChatDataSourceEntity;
import jp.co.calsazo.eventos.db.event.worker.ChatWorker;
import jp.co.calsazo.eventos.model.event.MenuBlockModel;
import jp.co.calsazo.eventos.model.event.ViewInfo;
import jp.co.calsazo.eventos.page.event.PageInfo;
import jp.co.calsazo.eventos.ui.base.activity.BaseActivity;

/**
 * MenuBlockViewクラス
 *
 */
public class MenuBlockView extends ContentBlockView {
    private static final String TAG = "MenuBlockView";

    /**
     * コンストラクタ
     *
     * @param context
     */
    public MenuBlockView(Context context) {
        super(context);
    }

    /**
     * コンストラクタ
     *
     * @param context
     */
    public MenuBlockView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * コンストラクタ
     *
     * @param context
     */
    public MenuBlockView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    /**
     * Package-private row views, bound in init; badgeView is looked up only when a badge update
     * arrives.
     */
    ImageView iconView;
    TextView titleView;
    ImageView arrowView;
    MaterialBadgeTextView badgeView;


    @Override
    protected void init() {
        View.inflate(getContext(), R.layout.block_menu_row_view, this);
        titleView = (TextView) this.findViewById(R.id.menu_row_title);
        iconView = (ImageView) this.findViewById(R.id.menu_row_icon);
        View divider = this.findViewById(R.id.divider);
        arrowView = (ImageView) findViewById(R.id.arrow);

        // The arrow is tinted from the inherited themeColor as it stands here, before it is
        // replaced below; the other colours use the replacement.
        arrowView.setColorFilter(themeColor.main.subColor);

        // Falls back to a default ThemeColor when the context is not a BaseActivity.
        themeColor = new ThemeColor();
        if (this.getContext() instanceof BaseActivity) {
            themeColor = ((BaseActivity) this.getContext()).getThemeColor();
        }

        this.setBackgroundColor(themeColor.background.base);
        titleView.setTextColor(themeColor.background.text);

        divider.setBackgroundColor(themeColor.main.subColor);
    }

    @Override
    protected void setModel(final ContentBlockModel model) {
        // Only MenuBlockModel instances are shown, although only fields of the base model are
        // read.
        if (model == null || !(model instanceof MenuBlockModel)) {
            return;
        }
        titleView.setText(model.title);

        if (model.iconUrl != null && model.iconUrl.length() > 0) {
            EventFileLoader eventFileLoader = new EventFileLoader();
            eventFileLoader.loadServiceImage(model.iconUrl, iconView);
        } else {
            // INVISIBLE keeps the icon's space in the layout, unlike GONE.
            iconView.setVisibility(INVISIBLE);
        }

        if (model.moduleId == Module.MODULE_ID_CHAT) {
            //チャットコンテンツの場合だけバッジを表示する
            ChatWorker chatWorker = new ChatWorker();
            // The chat data source is looked up by content id; without one, no badge is
            // registered.
            ChatDataSourceEntity chat = chatWorker.getDataSourceByContentId(model.contentId);
            if (chat != null) {
                // リスナーの登録
                Badge.getInstance().resister(((BaseActivity) getContext()).isPortal,
                                             model.contentId, chat.key, new Badge.OnBadgeUpdateListener() {
                    @Override
                    public void onUpdate(int badgeCount) {
                        // Each update looks the badge up again, makes it visible, paints it red
                        // and shows the given count.
                        badgeView = (MaterialBadgeTextView) findViewById(R.id.badge);
                        badgeView.setVisibility(View.VISIBLE);
                        badgeView.setBackgroundColor(getResources().getColor(R.color.color_red));
                        badgeView.setBadgeCount(badgeCount);
                    }
                });
            }
        }

        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    // The PageInfo is built at click time from the model captured by this call.
                    PageInfo info = new PageInfo(model.moduleId, model.contentId);
                    listener.onClickLink(info, ViewInfo.SHOW_TYPE_VIEW);
                }
            }
        });
    }
}
