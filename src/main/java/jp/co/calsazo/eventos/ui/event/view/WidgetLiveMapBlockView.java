/*
 * Shows a live-map widget block made of a single image. setModelContent stores the model, then
 * createView inflates the block layout into the inherited contentArea and draws the widget
 * entity's image, and finally the header is shown per header_visible with header click and the
 * more link turned off. A tap on the block view opens the live-map module for the model's
 * contentId as a modal through widgetOnClickLink, but only when the context is a BaseActivity.
 */
package jp.co.calsazo.eventos.ui.event.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

import jp.co.calsazo.eventos.R;
import jp.co.calsazo.eventos.common.contentblock.ContentBlockModel;
import jp.co.calsazo.eventos.common.module.Module;
import jp.co.calsazo.eventos.model.event.LiveMapWidgetBlockModel;
import jp.co.calsazo.eventos.model.event.ViewInfo;
import jp.co.calsazo.eventos.page.event.PageInfo;
import jp.co.calsazo.eventos.ui.base.activity.BaseActivity;
import jp.co.calsazo.eventos.ui.base.view.ImageConstraintLayoutView;

public class WidgetLiveMapBlockView extends WidgetBlockView {
    private LiveMapWidgetBlockModel model;
    private View contentView;

    private static final String TAG = "WidgetLiveMapBlockView";

    public WidgetLiveMapBlockView(Context context) {
        super(context);
    }

    public WidgetLiveMapBlockView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public WidgetLiveMapBlockView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * モデルのセットと、レイアウトの生成まで
     * @param model
     */
    @Override
    protected void setModelContent(final ContentBlockModel model) {
        // The cast throws ClassCastException for any other block model; the field must be set
        // before createView, which reads widgetEntity and contentId from it.
        this.model = (LiveMapWidgetBlockModel)model;

        createView();

        setIsHeaderVisible(this.model.widgetEntity.header_visible);
        setIsHeaderClick(false);
        setIsHeaderMore(false);
    }

    protected void createView() {
        // レイアウトを生成
        contentView = View.inflate(getContext(), R.layout.block_live_map, contentArea);

        ImageConstraintLayoutView map_image = contentView.findViewById(R.id.live_map_image);
        map_image.drawableImageObject(this.model.widgetEntity.image, false);

        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (getContext() instanceof BaseActivity) {
                    PageInfo pageInfo = new PageInfo(Module.MODULE_ID_LIVE_MAP, model.contentId);
                    widgetOnClickLink (pageInfo,ViewInfo.SHOW_TYPE_MODAL);
                }
            }
        });
    }

}
