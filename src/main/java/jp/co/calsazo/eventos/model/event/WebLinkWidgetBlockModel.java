/*
 * Widget block for a web link, adding nothing to the base widget fields.
 */
package jp.co.calsazo.eventos.model.event;

public class WebLinkWidgetBlockModel extends WidgetBlockModel {
    public WebLinkWidgetBlockModel(int moduleId, int contentId, String title, String iconUrl) {
        super(moduleId, contentId, title, iconUrl);
    }
}
