package jp.co.calsazo.eventos.page.portal;

public class PortalUnitedWebLinkPageInfo extends PortalPageInfo {

    public enum PortalUnitedWebLinkPageType {
        List,
        Detail;
    }

    public PortalUnitedWebLinkPageType infoPageType = PortalUnitedWebLinkPageType.List;

    public int detailId = INT_UNDEFINE;

    public PortalUnitedWebLinkPageInfo () {
        super(9);
    }

    public PortalUnitedWebLinkPageInfo (PortalUnitedWebLinkPageType pageType){
        super(9);
        infoPageType = pageType;
    }

    public PortalUnitedWebLinkPageInfo (int contentId, int detailId) {
        super(9);
        infoPageType = PortalUnitedWebLinkPageType.Detail;
        this.detailId = detailId;
        this.contentId = contentId;
    }



}
