package jp.co.calsazo.eventos.page.event;

public class StaffAnnouncementPageInfo extends PageInfo {

    public int staffAnnouncementId = INT_UNDEFINE;

    public StaffAnnouncementPageInfo() {
        super(34);
    }

    public StaffAnnouncementPageInfo(int contentId, int id) {
        super(34);
        this.contentId = contentId;
        this.staffAnnouncementId = id;
    }
}
