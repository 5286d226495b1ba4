package jp.co.calsazo.eventos.page.portal;

public class PortalEventSearchPageInfo extends PortalPageInfo {

    public String searchKeyWord = "";

    public PortalEventSearchPageInfo () {
        super(17);
    }
    public PortalEventSearchPageInfo (int moduleId,int contentId, String searchKeyWord){
        super(moduleId,contentId);
        this.searchKeyWord = searchKeyWord;
    }
}
