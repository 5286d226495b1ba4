/*
 * Fills a generic portal widget with an optional description and an optional image. Both image
 * views start hidden and at most one is shown. Sized images go through ImageConstraintLayoutView,
 * and unsized ones are loaded into a plain ImageView.
 */
package jp.co.calsazo.eventos.ui.portal.view;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import jp.co.calsazo.eventos.R;
import jp.co.calsazo.eventos.common.EventFileLoader;
import jp.co.calsazo.eventos.db.base.entity.ImageObject;
import jp.co.calsazo.eventos.model.portal.PortalCommonWidgetBlockModel;
import jp.co.calsazo.eventos.ui.base.view.ImageConstraintLayoutView;

public class PortalWidgetContentCommonViewFactory extends PortalWidgetContentViewFactory {
    public PortalWidgetContentCommonViewFactory(Context context, PortalCommonWidgetBlockModel model, ViewGroup parent) {
        // Built without a click listener, so this content raises no link clicks.
        super(context, model, parent);
    }

    @Override
    protected void setupView(View contentView) {
        PortalCommonWidgetBlockModel portalCommonWidgetBlockModel = (PortalCommonWidgetBlockModel) model;

        TextView descriptionTextView = contentView.findViewById(R.id.widget_description);
        ImageConstraintLayoutView imageConstraintLayoutView= contentView.findViewById(R.id.widget_constraint_image);
        // Both image holders are hidden first, so a widget with no image URL shows neither of
        // them.
        imageConstraintLayoutView.setVisibility(View.GONE);
        ImageView imageView = contentView.findViewById(R.id.widget_image);
        imageView.setVisibility(View.GONE);

        // description
        if (portalCommonWidgetBlockModel.description != null && portalCommonWidgetBlockModel.description.length() > 0) {
            descriptionTextView.setText( portalCommonWidgetBlockModel.description );
            descriptionTextView.setTextColor(themeColor.header.subColor);
        } else {
            descriptionTextView.setVisibility(View.GONE);
        }

        // image
        if (portalCommonWidgetBlockModel.imageUrl != null && portalCommonWidgetBlockModel.imageUrl.length() > 0) {

            // The sized path needs both dimensions. For example, width 300 with a null height
            // falls to the else branch and loads through EventFileLoader into the plain ImageView.
            if((portalCommonWidgetBlockModel.widgetImageWidth != null) && (portalCommonWidgetBlockModel.widgetImageHeight != null)){
                // Bundles the widget's width, height and URL so the layout view can size the image
                // from the given dimensions.
                ImageObject imageObject = new ImageObject();
                imageObject.width = portalCommonWidgetBlockModel.widgetImageWidth;
                imageObject.height = portalCommonWidgetBlockModel.widgetImageHeight;
                imageObject.file = portalCommonWidgetBlockModel.imageUrl;

                imageConstraintLayoutView.setVisibility(View.VISIBLE);
                imageConstraintLayoutView.drawableImageObject(imageObject, false);

            } else {
                imageView.setVisibility(View.VISIBLE);
                EventFileLoader eventFileLoader = new EventFileLoader();
                eventFileLoader.loadServiceImage(portalCommonWidgetBlockModel.imageUrl, imageView);
            }
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.block_widget_content_common;
    }
}
