/*
 * Widget block holding a list of link items. The constructor leaves the list null, so callers must
 * set it.
 */
package jp.co.calsazo.eventos.model.event;

import java.util.List;

public class UnitedWebLinkWidgetBlockModel extends WidgetBlockModel {
    /**
     * One entry pairing an image URL with a target URL.
     */
    public static class UnitedWebLinkItem{
        public String image_url;
        public String url;
        public UnitedWebLinkItem(String image_url, String url) {
            this.image_url = image_url;
            this.url = url;
        }
    }

    public List<UnitedWebLinkItem> items;

    public UnitedWebLinkWidgetBlockModel(int moduleId, int contentId, String title, String iconUrl) {
        super(moduleId, contentId, title, iconUrl);
    }
}
