/*
 * Holds a row of tab items inside view_tab_bar and relays their clicks. update rebuilds the row
 * from an array of models and makes this view the listener of every item, so taps reach the
 * TabBarListener. selectTab marks the items whose module and content ids match. tabViews mirrors
 * the item views currently added to itemBase.
 */
package jp.co.calsazo.eventos.ui.event.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.List;

import jp.co.calsazo.eventos.R;
import jp.co.calsazo.eventos.common.module.ThemeColor;
import jp.co.calsazo.eventos.model.event.TabItemModel;
import jp.co.calsazo.eventos.ui.base.activity.BaseActivity;

public class TabBarView extends RelativeLayout implements TabBarItemView.TabItemClickListener {

    public interface TabBarListener{
        public void onClickTab(TabItemModel item);
    }

    private LinearLayout itemBase;
    private List<TabBarItemView> tabViews;
    private TabBarListener listener;
    private ThemeColor themeColor;

    public TabBarView(Context context) {
        super(context);
        init();
    }

    public TabBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public TabBarView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public void setTabBarListener(TabBarListener listener){
        this.listener = listener;
    }

    private void init(){

        tabViews = new ArrayList<>();

        View.inflate(getContext(), R.layout.view_tab_bar, this);
        // The bar takes the full width and the title_bar_height dimension.
        setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, getResources().getDimensionPixelSize(R.dimen.title_bar_height)));

        this.themeColor = new ThemeColor();

        if(getContext() instanceof BaseActivity){
            this.themeColor = ((BaseActivity)getContext()).getThemeColor();
        }

        itemBase = (LinearLayout)findViewById(R.id.tab_item_base);
    }

    /**
     * Removes only the views this class added before, so other children of itemBase stay. Items
     * are added in array order, and an empty array leaves an empty bar.
     */
    public void update(@NonNull TabItemModel[] items){
        for(TabBarItemView oldView : tabViews){
            itemBase.removeView(oldView);
        }
        tabViews.clear();
        for(TabItemModel item : items){
            TabBarItemView tabItemView = new TabBarItemView(getContext());
            tabItemView.update(item);
            tabItemView.setOnTabItemClickListener(this);
            itemBase.addView(tabItemView);
            tabViews.add(tabItemView);
        }
    }

    @Override
    public void onClickTabItem(TabItemModel tabItemModel){

        if(listener != null){
            listener.onClickTab(tabItemModel);
        }
    }

    /**
     * Every item is set explicitly, so matching ones turn on and the rest turn off; if none match,
     * all end up unselected. Items in tabViews all came through update, so getItem is not null
     * here.
     */
    public void selectTab(TabItemModel tabItemModel){

        for(TabBarItemView itemView : tabViews){

            TabItemModel item = itemView.getItem();

            if( tabItemModel.module_id == item.module_id && tabItemModel.content_id == item.content_id) {
                itemView.setSelected(true);
            }else{
                itemView.setSelected(false);
            }
        }
    }
}
