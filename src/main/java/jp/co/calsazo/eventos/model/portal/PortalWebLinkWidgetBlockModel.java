/*
 * Portal widget block for a web link, using only the base widget fields.
 */
package jp.co.calsazo.eventos.model.portal;

public class PortalWebLinkWidgetBlockModel extends PortalWidgetBlockModel {
    public PortalWebLinkWidgetBlockModel(int moduleId, int contentId, String title, String iconUrl) {
        super(moduleId, contentId, title, iconUrl);
    }
}
