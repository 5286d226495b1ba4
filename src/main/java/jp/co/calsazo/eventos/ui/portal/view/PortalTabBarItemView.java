/*
 * A single tab bar item showing a title and two stacked icons, the normal one and the selected
 * one, of which setSelected keeps one visible. init inflates the layout, gives the item an
 * equal-weight share of the row at the tab bar height, and forwards clicks with the current model
 * to a registered listener. update binds a PortalTabItemModel, starts both icon loads and resets
 * the item to the unselected look.
 */
package jp.co.calsazo.eventos.ui.portal.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import jp.co.calsazo.eventos.R;
import jp.co.calsazo.eventos.common.EventFileLoader;
import jp.co.calsazo.eventos.common.module.ThemeColor;
import jp.co.calsazo.eventos.model.portal.PortalTabItemModel;
import jp.co.calsazo.eventos.ui.base.activity.BaseActivity;

public class PortalTabBarItemView extends LinearLayout {
    private PortalTabItemModel item;
    private ImageView iconImage;
    private ImageView iconSelectImage;
    private TextView titleText;
    private String tmpIconUrl = null;
    private Context context;
    private ThemeColor themeColor;
    /**
     * Optional; clicks are ignored until one is set.
     */
    private PortalTabItemClickListener listener;
    public PortalTabBarItemView(Context context) {
        super(context);
        this.context = context;
        init();
    }

    public PortalTabBarItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public PortalTabBarItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    protected void init() {
        inflate(getContext(), R.layout.view_tab_bar_item, this);
        iconImage = findViewById(R.id.tab_item_icon);
        iconSelectImage = findViewById(R.id.tab_item_icon_select);
        titleText = findViewById(R.id.tab_item_title);
        // Weight 1 gives each item an equal share of the parent LinearLayout's spare space, and
        // the height comes from the tab_bar_height dimension.
        LinearLayout.LayoutParams params = new LayoutParams(
                LayoutParams.MATCH_PARENT,
                getResources().getDimensionPixelSize(R.dimen.tab_bar_height));
        params.weight = 1.0F;
        setLayoutParams(params);
        themeColor = new ThemeColor();
        if(getContext() instanceof BaseActivity) {
            themeColor = ((BaseActivity)getContext()).getThemeColor();
        }
        setClickable(true);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // item is the model last passed to update, or null if update has not run yet.
                if (listener != null) {
                    listener.onClickTabItem(item);
                }
            }
        });
    }

    /**
     * Needs a non-null item. A null icon URL skips that load, which leaves any image the view
     * already held, for example from a previous update.
     */
    public void update(PortalTabItemModel item) {
        this.item = item;
        titleText.setText(item.title);
        if (item.normal_icon_url != null) {
            EventFileLoader loader = new EventFileLoader();
            loader.loadServiceImage(item.normal_icon_url, iconImage);
        }

        if(item.select_icon_url != null){
            EventFileLoader loader = new EventFileLoader();
            loader.loadServiceImage(item.select_icon_url, iconSelectImage);
        }
        // Unselected appearance: the normal icon is shown and the selected icon is hidden. The
        // title colour is not touched here and changes only in setSelected, so selection must be
        // reapplied after an update.
        iconSelectImage.setVisibility(View.GONE);
        iconImage.setVisibility(View.VISIBLE);

    }

    public PortalTabItemModel getItem() {
        return item;
    }

    /**
     * Swaps which icon is visible and switches the title between the two tab bar text colours.
     * super is not called, so the View's own selected flag stays unchanged.
     */
    @Override
    public void setSelected(boolean selected) {
        if(selected){
            iconSelectImage.setVisibility(View.VISIBLE);
            iconImage.setVisibility(View.GONE);
        }else{
            iconSelectImage.setVisibility(View.GONE);
            iconImage.setVisibility(View.VISIBLE);
        }

        // color holds a colour resource id, which getColor below resolves to the actual colour
        // value.
        int color;
        if (selected) {
            color = R.color.tabBarSelectTextColor;
        } else {
            color = R.color.tabBarTextColor;
        }
        titleText.setTextColor(getResources().getColor(color));
    }

    public void setOnTabItemClickListener(@NonNull PortalTabItemClickListener listener) {
        this.listener = listener;
    }

    public interface PortalTabItemClickListener {
        void onClickTabItem(PortalTabItemModel item);
    }

}
