package jp.co.calsazo.eventos.page.event;

public class UnitedWebLinkPageInfo extends PageInfo {

    public UnitedWebLinkPageType infoPageType = UnitedWebLinkPageType.List;
    public int detailId = INT_UNDEFINE;

    public UnitedWebLinkPageInfo() {
        super(39);
    }
    public UnitedWebLinkPageInfo(UnitedWebLinkPageType type) {
        super(39);
        this.infoPageType = type;
    }
    public UnitedWebLinkPageInfo(int contentId, int id) {
        super(39);
        this.infoPageType = UnitedWebLinkPageType.Detail;
        this.detailId = id;
        this.contentId = contentId;
    }

    public enum UnitedWebLinkPageType {
        List,       //一覧
        Detail,     //詳細
    }

}
