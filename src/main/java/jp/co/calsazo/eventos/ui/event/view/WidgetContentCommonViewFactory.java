/*
 * Fills the shared widget content layout with an optional description and an optional image, with
 * text in the theme's background text colour. The base class inflates the layout and passes it to
 * setupView.
 */
package jp.co.calsazo.eventos.ui.event.view;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import jp.co.calsazo.eventos.R;
import jp.co.calsazo.eventos.common.EventFileLoader;
import jp.co.calsazo.eventos.db.base.entity.ImageObject;
import jp.co.calsazo.eventos.model.event.CommonWidgetBlockModel;
import jp.co.calsazo.eventos.ui.base.view.ImageConstraintLayoutView;

public class WidgetContentCommonViewFactory extends WidgetContentViewFactory {
    public WidgetContentCommonViewFactory(Context context, CommonWidgetBlockModel model, ViewGroup parent) {
        super(context, model, parent);
    }

    @Override
    protected void setupView(View contentView) {
        CommonWidgetBlockModel commonWidgetModel = (CommonWidgetBlockModel) this.model;

        TextView descTextView = contentView.findViewById(R.id.widget_description);
        ImageConstraintLayoutView imageConstraintView = contentView.findViewById(R.id.widget_constraint_image);
        // Both image views start hidden, so at most one of them is shown below, and neither is
        // shown when there is no image URL.
        imageConstraintView.setVisibility(View.GONE);
        ImageView imageView = contentView.findViewById(R.id.widget_image);
        imageView.setVisibility(View.GONE);


        // A null or empty description hides the text view instead of leaving blank space.
        if (commonWidgetModel.description != null && commonWidgetModel.description.length() > 0) {
            descTextView.setText(commonWidgetModel.description);
            descTextView.setTextColor(this.themeColor.background.text);

        } else {
            descTextView.setVisibility(View.GONE);
        }

        if (commonWidgetModel.imageUrl != null && commonWidgetModel.imageUrl.length() > 0) {

            // When both stored dimensions are present, the image goes into the size-aware
            // constraint view through an ImageObject built from width, height and URL. If either
            // dimension is missing, it falls back to the plain ImageView, loaded by URL through
            // EventFileLoader.
            if (commonWidgetModel.widgetImageWidth != null && commonWidgetModel.widgetImageHeight != null) {
                ImageObject imageObject = new ImageObject();
                imageObject.width = commonWidgetModel.widgetImageWidth;
                imageObject.height = commonWidgetModel.widgetImageHeight;
                imageObject.file = commonWidgetModel.imageUrl;

                imageConstraintView.setVisibility(View.VISIBLE);
                imageConstraintView.drawableImageObject(imageObject, false);
            } else {
                imageView.setVisibility(View.VISIBLE);
                new EventFileLoader().loadServiceImage(commonWidgetModel.imageUrl, imageView);
            }
        }

    }

    @Override
    protected int getLayoutId() {
        return R.layout.block_widget_content_common;
    }
}
