/*
 * A staff announcement module PageInfo for one announcement, holding a content id and an
 * announcement id; both are INT_UNDEFINE with the no-argument constructor.
 */
package jp.co.calsazo.eventos.page.event;

import jp.co.calsazo.eventos.common.module.Module;

public class StaffAnnouncementPageInfo extends PageInfo {

    public int staffAnnouncementId = INT_UNDEFINE;

    public StaffAnnouncementPageInfo() {
        super(Module.MODULE_ID_STAFF_ANNOUNCEMENT);
    }

    public StaffAnnouncementPageInfo(int contentId, int id) {
        super(Module.MODULE_ID_STAFF_ANNOUNCEMENT);
        this.contentId = contentId;
        this.staffAnnouncementId = id;
    }
}
