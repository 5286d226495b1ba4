package jp.co.calsazo.eventos.page.portal;

public class PortalEventDirectAccessPageInfo extends PortalPageInfo {

    public enum PageType {
        QrCode,
        AccessKey;
    }

    public PageType infoPageType = PageType.QrCode;

    public PortalEventDirectAccessPageInfo () {
        super(19);
    }
    public PortalEventDirectAccessPageInfo (int moduleId,int contentId, PageType pageType){
        super(moduleId,contentId);
        this.infoPageType = pageType;
    }
}
