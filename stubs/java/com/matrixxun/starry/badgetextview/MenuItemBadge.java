// Stand-in for MenuItemBadge (com.matrixxun.starry.badgetextview, not served): puts a menu item's icon
// and a MaterialBadgeTextView into the item's action view, styled by the Builder.
package com.matrixxun.starry.badgetextview;

import android.app.Activity;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

/**
 * Gives the menu item an action view built in code, with the icon centred and a hidden badge at
 * the top end. Later calls reuse that view when a badge is found in it. An action view takes the
 * item's clicks, so its listener passes them on to onOptionsItemSelected. Only the two Builder
 * colours that were set are applied.
 */
public class MenuItemBadge {

    public static void update(final Activity activity, final MenuItem menuItem, Builder builder) {
        if (menuItem == null) {
            return;
        }
        FrameLayout layout;
        ImageView icon;
        MaterialBadgeTextView badge;
        if (menuItem.getActionView() instanceof FrameLayout && getBadgeTextView(menuItem) != null) {
            layout = (FrameLayout) menuItem.getActionView();
            icon = (ImageView) layout.getChildAt(0);
            badge = getBadgeTextView(menuItem);
        } else {
            layout = new FrameLayout(activity);
            icon = new ImageView(activity);
            badge = new MaterialBadgeTextView(activity);
            int size = dp(activity, 18);
            layout.addView(icon, new FrameLayout.LayoutParams(dp(activity, 48), dp(activity, 48), Gravity.CENTER));
            layout.addView(badge, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, size, Gravity.TOP | Gravity.END));
            badge.setMinWidth(size);
            badge.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
            badge.setVisibility(View.GONE);
            layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    activity.onOptionsItemSelected(menuItem);
                }
            });
            menuItem.setActionView(layout);
        }
        icon.setImageDrawable(menuItem.getIcon());
        icon.setScaleType(ImageView.ScaleType.CENTER);
        if (builder != null) {
            if (builder.textBackgroundColor != null) {
                badge.setBackgroundColor(builder.textBackgroundColor);
            }
            if (builder.textColor != null) {
                badge.setTextColor(builder.textColor);
            }
        }
    }

    public static MaterialBadgeTextView getBadgeTextView(MenuItem menuItem) {
        View actionView = menuItem != null ? menuItem.getActionView() : null;
        if (actionView instanceof FrameLayout) {
            FrameLayout layout = (FrameLayout) actionView;
            for (int i = 0; i < layout.getChildCount(); i++) {
                if (layout.getChildAt(i) instanceof MaterialBadgeTextView) {
                    return (MaterialBadgeTextView) layout.getChildAt(i);
                }
            }
        }
        return null;
    }

    private static int dp(Activity activity, int value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, activity.getResources().getDisplayMetrics());
    }

    public static class Builder {
        private Integer textBackgroundColor;
        private Integer textColor;

        public Builder textBackgroundColor(int color) {
            textBackgroundColor = color;
            return this;
        }

        public Builder textColor(int color) {
            textColor = color;
            return this;
        }
    }
}
