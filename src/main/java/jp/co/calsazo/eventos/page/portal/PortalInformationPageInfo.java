package jp.co.calsazo.eventos.page.portal;

public class PortalInformationPageInfo extends PortalPageInfo {

    public enum PortalInformationPageType {
        List,
        Detail;
    }

    public PortalInformationPageType infoPageType = PortalInformationPageType.List;

    public int informationId = INT_UNDEFINE;

    public PortalInformationPageInfo () {
        super(8);
    }

    public PortalInformationPageInfo (PortalInformationPageType pageType){
        super(8);
        infoPageType = pageType;
    }

    public PortalInformationPageInfo (int contentId, int informationId) {
        super(8);
        infoPageType = PortalInformationPageType.Detail;
        this.informationId = informationId;
        this.contentId = contentId;
    }

}
