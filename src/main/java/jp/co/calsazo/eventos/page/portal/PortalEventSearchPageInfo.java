/*
 * Describes a page in the portal event search module and carries the search keyword; the
 * no-argument form leaves the keyword as an empty string, not null.
 */
package jp.co.calsazo.eventos.page.portal;

import jp.co.calsazo.eventos.common.module.PortalModule;

public class PortalEventSearchPageInfo extends PortalPageInfo {

    public String searchKeyWord = "";

    public PortalEventSearchPageInfo () {
        super(PortalModule.MODULE_ID_PORTAL_EVENT_SEARCH);
    }
    public PortalEventSearchPageInfo (int moduleId,int contentId, String searchKeyWord){
        super(moduleId,contentId);
        this.searchKeyWord = searchKeyWord;
    }
}
