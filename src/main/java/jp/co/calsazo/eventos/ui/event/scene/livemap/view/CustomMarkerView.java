/*
 * Draws a live map marker whose colors, icon and variant come from a static SettingValue rather
 * than from constructor arguments. A caller stores a SettingValue with setSettingValue before
 * inflating the marker layout. onFinishInflate then looks up the child image views, applies that
 * value and clears the static. Since one static slot holds the pending value, only the next marker
 * inflated picks it up. Inflating a second marker without setting a new value leaves it with the
 * layout's defaults. The marker's look comes from three groups of layered images: plain, selected
 * and guide.
 */
package jp.co.calsazo.eventos.ui.event.scene.livemap.view;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.util.AttributeSet;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

import java.io.File;

import jp.co.calsazo.eventos.R;
import jp.co.calsazo.eventos.common.EventFileLoader;

public class CustomMarkerView extends ConstraintLayout
{
    /**
     * Carries a marker's configuration from the caller into onFinishInflate through the static
     * slot.
     */
    public static class SettingValue
    {
        /**
         * Chooses which of the three image groups onFinishInflate makes visible.
         */
        public enum Type
        {
            Selected,
            UnSelected,
            Guide
        }

        public boolean isSelect = false;
        public String iconFilePath;
        public int markerColorId = 0;
        public int iconColorId = 0;
        public Type type = Type.UnSelected;

        public void setType(Type type)
        {
            this.type = type;
        }

        public void setIconFilePath(String iconFilePath)
        {
            this.iconFilePath = iconFilePath;
        }

        public void setMarkerColorId(int markerColorId)
        {
            this.markerColorId = markerColorId;
        }

        public void setIconColorId(int iconColorId)
        {
            this.iconColorId = iconColorId;
        }
    }

    protected ImageView back_white;
    protected ImageView back_color;
    protected ImageView icon;
    protected ImageView selected_back_white;
    protected ImageView selected_back_color;
    protected ImageView selected_icon;
    protected ImageView icon_guide_square;
    protected ImageView icon_guide;

    /**
     * Shared by every CustomMarkerView instance. It holds at most one pending configuration, which
     * is consumed and cleared by the next inflation.
     */
    protected static SettingValue settingValue;

    public static void setSettingValue(SettingValue value)
    {
        settingValue = value;
    }

    public static SettingValue getSettingValue()
    {
        return settingValue;
    }

    public CustomMarkerView(Context context)
    {
        this(context, null);
    }

    public CustomMarkerView(Context context, AttributeSet attrs)
    {
        this(context, attrs, 0);
    }

    public CustomMarkerView(
            Context context,
            AttributeSet attrs,
            int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate()
    {
        super.onFinishInflate();

        back_white = findViewById(R.id.back_white);
        // Both white backing layers get the same resource tint. Only the colored layers take the
        // per-marker marker color.
        back_white.setColorFilter(getResources().getColor(R.color.liveMapSpotBack));
        back_color = findViewById(R.id.back_color);
        icon = findViewById(R.id.icon);
        selected_back_white = findViewById(R.id.selected_back_white);
        selected_back_white.setColorFilter(getResources().getColor(R.color.liveMapSpotBack));
        selected_back_color = findViewById(R.id.selected_back_color);
        selected_icon = findViewById(R.id.selected_icon);
        icon_guide_square = findViewById(R.id.icon_guide_square);
        icon_guide = findViewById(R.id.icon_guide);

        // This local shadows the static field and reads it once. A null value means no
        // configuration was supplied, so the layout defaults stay untouched.
        SettingValue settingValue = getSettingValue();
        if (settingValue != null)
        {
            // Colors and icon are applied to the plain and selected views alike, whichever type is
            // chosen. Only visibility differs by type.
            setMarkerColor(settingValue.markerColorId);
            setIconFilePath(settingValue.iconFilePath);
            setIconColor(settingValue.iconColorId);
            // This block only sets views to VISIBLE and hides none. For example, with type
            // Selected, only the three selected views change, and the plain and guide views keep
            // the visibility the layout gave them.
            switch (settingValue.type)
            {
                case UnSelected:
                    back_white.setVisibility(VISIBLE);
                    back_color.setVisibility(VISIBLE);
                    icon.setVisibility(VISIBLE);
                    break;
                case Selected:
                    selected_back_white.setVisibility(VISIBLE);
                    selected_back_color.setVisibility(VISIBLE);
                    selected_icon.setVisibility(VISIBLE);
                    break;
                case Guide:
                    icon_guide_square.setVisibility(VISIBLE);
                    icon_guide.setVisibility(VISIBLE);
                    break;
            }
            // Clearing the slot keeps the next marker inflated from silently reusing this marker's
            // settings.
            setSettingValue(null);
        }
    }

    /**
     * Only the plain icon is updated here; the selected icon keeps its image. A missing file, or a
     * path that is a directory, changes nothing.
     */
    public void setIconFile(File f)
    {
        if (f.exists() && f.isFile())
        {
            icon.setImageBitmap(BitmapFactory.decodeFile(f.getPath()));
        }
    }

    /**
     * The color is used directly as a tint value for both the plain and selected colored backs.
     */
    public void setMarkerColor(int color)
    {
        back_color.setColorFilter(color);
        selected_back_color.setColorFilter(color);
    }

    public void setIconColor(int color)
    {
        selected_icon.setColorFilter(color);
        icon.setColorFilter(color);
    }

    /**
     * A null path, or a file EventFileLoader cannot find, leaves both icons unchanged. Otherwise
     * the file is decoded twice, once for each icon.
     */
    public void setIconFilePath(String iconFilePath)
    {
        if (iconFilePath != null)
        {
            EventFileLoader ll = new EventFileLoader();
            File f = ll.targetFile(iconFilePath);

            if (f.exists())
            {
                icon.setImageBitmap(BitmapFactory.decodeFile(f.getPath()));
                selected_icon.setImageBitmap(BitmapFactory.decodeFile(f.getPath()));
            }
        }
    }
}
