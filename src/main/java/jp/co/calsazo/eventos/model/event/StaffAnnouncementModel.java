package jp.co.calsazo.eventos.model.event;

import java.util.List;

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
        super(34);
    }

    public StaffAnnouncementModel(int contentId) {
        super(34, contentId);
    }
}
