/*
 * Portal widget block for event direct access, using only the base widget fields.
 */
package jp.co.calsazo.eventos.model.portal;

public class PortalEventDirectAccessWidgetBlockModel extends PortalWidgetBlockModel {
    public PortalEventDirectAccessWidgetBlockModel(int moduleId, int contentId, String title, String iconUrl) {
        super(moduleId, contentId, title, iconUrl);
    }
}
