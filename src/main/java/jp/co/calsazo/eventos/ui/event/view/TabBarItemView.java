/*
 * Draws a single tab of a tab bar from view_tab_bar_item: a normal icon, a selected icon, a title
 * and a badge. update binds a TabItemModel and loads both icons. For chat and menu tabs it also
 * registers a badge listener keyed by the item's content. setSelected switches between the two
 * icons and title colors, and a click anywhere on the tab passes the bound item to the
 * TabItemClickListener.
 */
package jp.co.calsazo.eventos.ui.event.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.matrixxun.starry.badgetextview.MaterialBadgeTextView;

import jp.co.calsazo.eventos.R;
import jp.co.calsazo.eventos.common.Badge;
import jp.co.calsazo.eventos.common.EventFileLoader;
import jp.co.calsazo.eventos.common.module.Module;
import jp.co.calsazo.eventos.common.module.ThemeColor;
import jp.co.calsazo.eventos.db.base.entity.ChatDataSourceEntity;
import jp.co.calsazo.eventos.db.event.worker.ChatWorker;
import jp.co.calsazo.eventos.db.event.worker.MenuWorker;
import jp.co.calsazo.eventos.model.event.TabItemModel;
import jp.co.calsazo.eventos.ui.base.activity.BaseActivity;

public class TabBarItemView extends LinearLayout {

    public interface TabItemClickListener{
        public void onClickTabItem(TabItemModel item);
    }

    private TabItemModel item;
    private ImageView iconImage;
    private ImageView iconSelectImage;
    private TextView titleText;
    private MaterialBadgeTextView badgeView;
    private TabItemClickListener listener;
    private ThemeColor themeColor;
    private String tmpIconUrl = null;
    private Context context;

    public TabBarItemView(Context context) {
        super(context);
        this.context = context;
        init();
    }

    public TabBarItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public TabBarItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    protected void init(){

        View.inflate(getContext(), R.layout.view_tab_bar_item, this);
        iconImage = (ImageView)findViewById(R.id.tab_item_icon);
        iconSelectImage = (ImageView)findViewById(R.id.tab_item_icon_select);
        titleText = (TextView)findViewById(R.id.tab_item_title);
        badgeView = (MaterialBadgeTextView)findViewById(R.id.badge);

        // Every tab takes the tab_bar_height and a weight of 1, so sibling tabs in a LinearLayout
        // parent share its space by equal weight.
        LinearLayout.LayoutParams lp  = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, getResources().getDimensionPixelSize(R.dimen.tab_bar_height));
        lp.weight = 1f;
        setLayoutParams(lp);

        // Starts from a default ThemeColor so themeColor is never null, then takes the activity's
        // theme when the context is a BaseActivity.
        this.themeColor = new ThemeColor();

        if(getContext() instanceof BaseActivity){
            this.themeColor = ((BaseActivity)getContext()).getThemeColor();
        }

        setClickable(true);
        // The whole tab is the click target. With no listener the click is ignored, and before
        // update the item passed on is null.
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if(listener != null) {
                    listener.onClickTabItem(item);
                }
            }
        });

        setBackgroundColor(themeColor.tab.base);
    }

    public void update(TabItemModel item){
        this.item = item;

        this.titleText.setText(item.title);

        // Each icon loads only when its URL is present; a missing URL leaves that image view as it
        // was.
        if(item.normal_icon_url != null) {
            EventFileLoader loader = new EventFileLoader();
            loader.loadServiceImage(item.normal_icon_url, iconImage);
        }

        if(item.select_icon_url != null) {
            EventFileLoader loader = new EventFileLoader();
            loader.loadServiceImage(item.select_icon_url, iconSelectImage);
        }

        // Binding resets the tab to the unselected icon, but the title color only changes when
        // setSelected is called.
        iconSelectImage.setVisibility(View.GONE);
        iconImage.setVisibility(View.VISIBLE);

        // module 43: chat, module 2: menu
        ChatDataSourceEntity obj = null;
        // A badge source is looked up only for chat and menu tabs; other modules, or a lookup that
        // returns null, register no badge.
        if ( item.module_id == Module.MODULE_ID_CHAT) {
            obj = new ChatWorker().getDataSourceByContentId(item.content_id);
        } else if ( item.module_id == Module.MODULE_ID_MENU) {
            obj = new MenuWorker().getChatDataSourceInMenu(item.content_id);
        }

        if ( obj != null ) {
            Badge.getInstance().resister(false, item.content_id, obj.key,
                    new Badge.OnBadgeUpdateListener() {
                        @Override
                        public void onUpdate(int count) {
                            // Each badge update forces a color_red background and shows the count
                            // passed in.
                            badgeView.setBackgroundColor(getResources().getColor(R.color.color_red));
                            badgeView.setBadgeCount(count);
                        }
                    });
        }
    }

    public TabItemModel getItem(){
        return item;
    }

    @Override
    public void setSelected(boolean selected ){

        if( selected ) {
            iconSelectImage.setVisibility(View.VISIBLE);
            iconImage.setVisibility(View.GONE);
        } else {
            iconSelectImage.setVisibility(View.GONE);
            iconImage.setVisibility(View.VISIBLE);
        }

        int color = selected ? themeColor.tab.subColor : themeColor.tab.text;

        this.titleText.setTextColor(color);
    }

    /**
     * Holds one listener; a later call replaces it.
     */
    public void setOnTabItemClickListener(@NonNull TabItemClickListener listener){
        this.listener = listener;
    }
}
