/*
 * Holds the staff-announcement module's content: a list of entries. Each entry has an id and items
 * giving a title, an icon URL and a web-view URL. Both constructors bind the model to the
 * staff-announcement module id, and one also binds a content id.
 */
package jp.co.calsazo.eventos.model.event;

import java.util.List;
import jp.co.calsazo.eventos.common.module.Module;

public class StaffAnnouncementModel extends ModuleModel {
    private static final String TAG = "StaffAnnouncementModel";
    public int content_id;
    public List<Contents> contents;

    public class Items {
        public String title;
        public String icon_url;
        public String web_view_url;
    }

    public class Contents {
        public int staff_announcement_id;
        public Items items;
    }

    public StaffAnnouncementModel() {
        super(Module.MODULE_ID_STAFF_ANNOUNCEMENT);
    }

    public StaffAnnouncementModel(int contentId) {
        super(Module.MODULE_ID_STAFF_ANNOUNCEMENT, contentId);
    }
}
