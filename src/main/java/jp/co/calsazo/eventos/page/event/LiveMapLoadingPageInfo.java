package jp.co.calsazo.eventos.page.event;

public class LiveMapLoadingPageInfo extends PageInfo {

    public LiveMapLoadingPageInfo() {
        super(46);
    }

    public LiveMapLoadingPageInfo(int contentId) {
        super(46);
        this.contentId = contentId;
    }
}
