/*
 * Portal widget block for information, using only the base widget fields.
 */
package jp.co.calsazo.eventos.model.portal;

public class PortalInformationWidgetBlockModel extends PortalWidgetBlockModel {
    public PortalInformationWidgetBlockModel(int moduleId, int contentId, String title, String iconUrl) {
        super(moduleId, contentId, title, iconUrl);
    }
}
