/*
 * Widget block for a web page, with only the base widget fields.
 */
package jp.co.calsazo.eventos.model.event;

public class WebPageBlockModel extends WidgetBlockModel {

    public WebPageBlockModel(int moduleId, int contentId, String title, String iconUrl) {
        super(moduleId, contentId, title, iconUrl);
    }
}
