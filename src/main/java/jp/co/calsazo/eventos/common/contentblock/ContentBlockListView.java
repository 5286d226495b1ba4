/*
 * Wraps ListView with its three constructors unchanged and declares ContentBlockListener, the
 * callback through which content blocks send link taps to their host.
 */
package jp.co.calsazo.eventos.common.contentblock;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

import jp.co.calsazo.eventos.model.event.ViewInfo;
import jp.co.calsazo.eventos.page.event.PageInfo;

public class ContentBlockListView extends ListView {

    private static final String TAG = ContentBlockListView.class.getSimpleName();

    public ContentBlockListView(Context context) {
        super(context);
    }

    public ContentBlockListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ContentBlockListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public interface ContentBlockListener {
        /**
         * showType is a ViewInfo.ShowType value; default block taps pass SHOW_TYPE_MODAL.
         */
        void onClickLink(PageInfo pageInfo, @ViewInfo.ShowType int showType);
    }
}
