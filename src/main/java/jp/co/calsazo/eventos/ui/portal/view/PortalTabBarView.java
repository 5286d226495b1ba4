/*
 * A tab bar that rebuilds one PortalTabBarItemView per model in update and relays their clicks to
 * a single PortalTabBarListener. selectTab marks as selected the item whose module and content ids
 * match its argument. The item views are kept in tabViews so they can be removed on the next
 * update and marked on later selections.
 */
package jp.co.calsazo.eventos.ui.portal.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.List;

import jp.co.calsazo.eventos.R;
import jp.co.calsazo.eventos.model.portal.PortalTabItemModel;

public class PortalTabBarView extends RelativeLayout implements PortalTabBarItemView.PortalTabItemClickListener {
    private LinearLayout itemBase;
    private List<PortalTabBarItemView> tabViews;
    private PortalTabBarListener listener;

    public PortalTabBarView(Context context) {
        super(context);
        init();
    }

    public PortalTabBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public PortalTabBarView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public void setTabBarListener(PortalTabBarListener listener) {
        this.listener = listener;
    }

    private void init() {
        tabViews = new ArrayList<>();
        View.inflate(getContext(), R.layout.view_tab_bar, this);
        // The bar's own height uses title_bar_height, while each item uses tab_bar_height.
        setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, getResources().getDimensionPixelSize(R.dimen.title_bar_height)));
        itemBase = findViewById(R.id.tab_item_base);
    }

    public void update(@NonNull PortalTabItemModel[] items) {
        // Only the views this bar added are removed, so any other children of the item container
        // from the inflated layout stay.
        for (PortalTabBarItemView oldView : tabViews) {
            itemBase.removeView(oldView);
        }
        tabViews.clear();
        for (PortalTabItemModel item : items) {
            PortalTabBarItemView tabViewItem = new PortalTabBarItemView(getContext());
            tabViewItem.update(item);
            // The bar registers itself, so every item click passes through onClickTab before
            // reaching the outer listener.
            tabViewItem.setOnTabItemClickListener(this);
            itemBase.addView(tabViewItem);
            tabViews.add(tabViewItem);
        }
    }

    @Override
    public void onClickTabItem(PortalTabItemModel item) {
        if (listener != null) {
            listener.onClickTab(item);
        }

    }

    /**
     * Matching is by module_id and content_id, not by object identity, so a model rebuilt with the
     * same ids still selects its tab. Every other tab is deselected, and if two tabs share the
     * ids, both are selected. A null argument throws.
     */
    public void selectTab(PortalTabItemModel selected) {
        for (PortalTabBarItemView tabViewItem : tabViews) {
            PortalTabItemModel tab = tabViewItem.getItem();
            if (selected.module_id == tab.module_id && selected.content_id == tab.content_id) {
                tabViewItem.setSelected(true);
            } else {
                tabViewItem.setSelected(false);
            }
        }
    }

    public interface PortalTabBarListener {
        void onClickTab(PortalTabItemModel item);
    }

}
