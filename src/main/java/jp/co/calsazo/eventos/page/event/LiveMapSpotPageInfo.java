package jp.co.calsazo.eventos.page.event;

public class LiveMapSpotPageInfo extends PageInfo {

    public int detailId = INT_UNDEFINE;    //表示するLiveMapSpotID

    public LiveMapSpotPageInfo() {
        super(46);
    }

    public LiveMapSpotPageInfo(int contentId, int detailId) {
        super(46);
        this.detailId = detailId;
        this.contentId = contentId;
    }
}
