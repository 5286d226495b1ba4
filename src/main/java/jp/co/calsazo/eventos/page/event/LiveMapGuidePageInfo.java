package jp.co.calsazo.eventos.page.event;

public class LiveMapGuidePageInfo extends PageInfo {

    public int detailId = INT_UNDEFINE;    //表示するLiveMapGuideID

    public LiveMapGuidePageInfo() {
        super(46);
    }
    public LiveMapGuidePageInfo(int contentId, int detailId) {
        super(46);
        this.detailId = detailId;
        this.contentId = contentId;
    }
}
