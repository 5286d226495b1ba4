package jp.co.calsazo.eventos.page.event;

public class SnsPageInfo extends PageInfo {

    public SnsType type = SnsType.Twitter;

    public SnsPageInfo() {
        super(16);
    }
    public SnsPageInfo(int contentId, SnsType type) {
        super(16);
        this.type = type;
        this.contentId = contentId;
    }
    public enum SnsType {
        Facebook,
        Twitter,
        Instagram
    }
}
