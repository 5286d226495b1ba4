/*
 * Portal widget block for event search, with only the base widget fields.
 */
package jp.co.calsazo.eventos.model.portal;

public class PortalEventSearchWidgetBlockModel extends PortalWidgetBlockModel {
    public PortalEventSearchWidgetBlockModel(int moduleId, int contentId, String title, String iconUrl) {
        super(moduleId, contentId, title, iconUrl);
    }
}
