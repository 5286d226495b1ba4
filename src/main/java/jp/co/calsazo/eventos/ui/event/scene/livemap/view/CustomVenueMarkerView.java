/*
 * Draws a venue marker with a title and an image, configured through a static SettingValue slot
 * that onFinishInflate reads once and then clears. A caller sets the value before inflating the
 * layout. The new view then takes the title and image from it. A title bar with no title text
 * shows empty text. A missing or unreadable image path falls back to a placeholder drawable, so
 * the image view is always shown.
 */
package jp.co.calsazo.eventos.ui.event.scene.livemap.view;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import java.io.File;

import jp.co.calsazo.eventos.R;
import jp.co.calsazo.eventos.common.EventFileLoader;

public class CustomVenueMarkerView extends ConstraintLayout
{
    public static class SettingValue
    {
        public String title;
        public String imageFilePath;

        public void setTitle(String title)
        {
            this.title = title;
        }

        public void setImageFilePath(String imageFilePath)
        {
            this.imageFilePath = imageFilePath;
        }
    }

    protected ImageView image;
    protected TextView title;
    protected ImageView arrow;
    protected ImageView back_color;

    /**
     * One static slot is shared by all venue markers, and only the next inflation consumes it.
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

    public CustomVenueMarkerView(Context context)
    {
        this(context, null);
    }

    public CustomVenueMarkerView(Context context, AttributeSet attrs)
    {
        this(context, attrs, 0);
    }

    public CustomVenueMarkerView(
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

        image = findViewById(R.id.image);
        title = findViewById(R.id.title);
        arrow = findViewById(R.id.arrow);
        back_color = findViewById(R.id.back_color);

        // With no pending value, the title and image keep whatever the layout defines.
        SettingValue settingValue = getSettingValue();
        if (settingValue != null)
        {
            setTitle(settingValue.title);
            setImageFilePath(settingValue.imageFilePath);
            // The slot is cleared after use so a later marker does not inherit this title and
            // image.
            setSettingValue(null);
        }
    }

    public void setTitle(String titleText)
    {
        // Null becomes an empty string, so a marker given no title shows blank text.
        if (titleText == null)
        {
            title.setText("");
        }
        else
        {
            title.setText(titleText);
        }
    }

    public void setImageFilePath(String imageFilePath)
    {
        boolean isSuccess = false;
        // The file is resolved only for a non-empty path, and only an existing file counts as
        // success. For example, a null path, an empty path or a path to a missing file each leave
        // isSuccess false.
        if (imageFilePath != null && !imageFilePath.isEmpty())
        {
            EventFileLoader ll = new EventFileLoader();
            File f = ll.targetFile(imageFilePath);

            if (f.exists())
            {
                image.setImageBitmap(BitmapFactory.decodeFile(f.getPath()));
                image.setVisibility(View.VISIBLE);
                isSuccess = true;
            }
        }
        // Fall back to the empty placeholder when no image file is available
        if (!isSuccess)
        {
            image.setImageResource(R.drawable.place_holder_empty);
            image.setVisibility(View.VISIBLE);
        }
    }
}
