/*
 * Once attached, makes this container taller than the screen by an offset and broadcasts that
 * offset on the default EventBus. The offset is the content-detail header plus the drawer handle,
 * minus the toolbar plus the status bar.
 */
package jp.co.calsazo.eventos.ui.event.scene.livemap.content;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import jp.co.calsazo.eventos.R;
import jp.co.calsazo.eventos.common.util.ComponentSizeUtil;

import org.greenrobot.eventbus.EventBus;

public final class ContentView extends FrameLayout {

    public ContentView(Context context) {
        super(context);
        init();
    }

    public ContentView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ContentView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        int offset = 0;

        float contentDetailHeight = getResources().getDimension(R.dimen.live_map_drawer_content_detail_header_height);
        float drawerHandleHeight = getResources().getDimension(R.dimen.live_map_drawer_handle_height);
        // Each sum is truncated to int on its own. For example, a 120 header plus a 24 handle
        // gives 144, and a 56 toolbar plus a 24 status bar gives 80, so the offset is 64 and the
        // height becomes screen height + 64. The offset is negative when the toolbar side is
        // larger.
        int offsetWithContentDetail = (int) (contentDetailHeight + drawerHandleHeight);

        float toolbarHeight = getResources().getDimension(R.dimen.live_map_tool_bar_height);
        // getContext() must be an Activity here, or the cast throws ClassCastException.
        int statusbarHeight = ComponentSizeUtil.getStatusBarHeight((Activity) getContext());
        int offsetWithoutContentDetail = (int) (toolbarHeight + statusbarHeight);

        offset = Integer.valueOf(offsetWithContentDetail - offsetWithoutContentDetail);

        LayoutParams params = (LayoutParams)this.getLayoutParams();

        // With no layout params yet, neither the new height nor the event is applied.
        if (params == null) {
            return;
        }

        params.height = ComponentSizeUtil.getScreenHeight() + offset;
        this.setLayoutParams(params);

        EventBus.getDefault().post(new Event.OnTopMarginDidAdjust(offset));
    }

    private void init() {

    }

    public static class Event {
        public static class OnTopMarginDidAdjust {
            public int offset = 0;
            OnTopMarginDidAdjust(int offset) {
                this.offset = offset;
            }
        }
    }

}
