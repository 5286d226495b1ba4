/*
 * Hosts the live map's top title bar, a layout whose back button, title text and favorite area are
 * reached through getters that look each view up by id. A title bar view model fills these views
 * in. The host must call setActionStack before the back button can be tapped, because its click
 * handler calls the stored stack directly.
 */
package jp.co.calsazo.eventos.ui.event.scene.livemap.toolBar.title;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import jp.co.calsazo.eventos.R;
import jp.co.calsazo.eventos.ui.event.scene.livemap.action.ActionStack;

import xyz.hanks.library.bang.SmallBangView;

public final class TitleToolBar extends ConstraintLayout
{
    private int contentId;

    /**
     * Stays null until setActionStack is called; the back button listener reads it at click time,
     * not at inflation.
     */
    private ActionStack actionStack = null;

    /**
     * Each getter repeats findViewById on every call, so it returns null until the layout's
     * children have been inflated.
     */
    public AppCompatButton getBackButton()
    {
        return findViewById(R.id.live_map_top_title_bar_back_arrow_button);
    }

    public AppCompatTextView getTitleView()
    {
        return findViewById(R.id.live_map_top_title_bar_title_text_view);
    }

    public ConstraintLayout getFavoriteArea()
    {
        return findViewById(R.id.live_map_top_title_bar_favorite_area);
    }

    public SmallBangView getFavoriteView()
    {
        return findViewById(R.id.live_map_top_title_bar_favorite_icon_view);
    }

    public TitleToolBar(Context context)
    {
        super(context);
        init();
    }

    public TitleToolBar(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        init();
    }

    public TitleToolBar(
            Context context,
            AttributeSet attrs,
            int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init()
    {
    }

    public void setContentId(int contentId)
    {
        this.contentId = contentId;
    }

    public void setActionStack(ActionStack actionStack)
    {
        this.actionStack = actionStack;
    }

    @Override
    protected void onFinishInflate()
    {
        super.onFinishInflate();

        final AppCompatButton backButton = findViewById(R.id.live_map_top_title_bar_back_arrow_button);

        // Giving the bar itself a no-op click listener makes it clickable, so taps on empty parts
        // of the bar are consumed rather than reaching the map views beneath it.
        setOnClickListener(c -> {});

        backButton.setOnClickListener(new View.OnClickListener()
        {
            @Override public void onClick(View view)
            {
                // The stack is read when the click happens, so a stack set after inflation is
                // still the one used.
                actionStack.eraseAndRestart();
            }
        });
    }
}
