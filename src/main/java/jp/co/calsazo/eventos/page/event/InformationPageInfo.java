package jp.co.calsazo.eventos.page.event;

public class InformationPageInfo extends PageInfo {

    public InformationPageType infoPageType = InformationPageType.List;
    public int informationId = INT_UNDEFINE;

    public InformationPageInfo() {
        super(38);
    }
    public InformationPageInfo(InformationPageType type) {
        super(38);
        this.infoPageType = type;
    }
    public InformationPageInfo(int contentId, int informationId) {
        super(38);
        this.infoPageType = InformationPageType.Detail;
        this.informationId = informationId;
        this.contentId = contentId;
    }

    public enum InformationPageType {
        List,       //一覧
        Detail,     //詳細
    }
}
