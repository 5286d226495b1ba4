/*
 * Portal widget block for a web page, with only the base fields.
 */
package jp.co.calsazo.eventos.model.portal;

public class PortalWebPageBlockModel extends PortalWidgetBlockModel {

    public PortalWebPageBlockModel(int moduleId, int contentId, String title, String iconUrl) {
        super(moduleId, contentId, title, iconUrl);
    }
}
