/*
 * Describes a page in the portal united web link module, which is either the list screen or the
 * detail screen for one entry given by detailId.
 */
package jp.co.calsazo.eventos.page.portal;

import jp.co.calsazo.eventos.common.module.PortalModule;

public class PortalUnitedWebLinkPageInfo extends PortalPageInfo {

    public enum PortalUnitedWebLinkPageType {
        List,
        Detail;
    }

    public PortalUnitedWebLinkPageType infoPageType = PortalUnitedWebLinkPageType.List;

    public int detailId = INT_UNDEFINE;

    public PortalUnitedWebLinkPageInfo () {
        super(PortalModule.MODULE_ID_PORTAL_UNITED_WEB_LINK);
    }

    public PortalUnitedWebLinkPageInfo (PortalUnitedWebLinkPageType pageType){
        super(PortalModule.MODULE_ID_PORTAL_UNITED_WEB_LINK);
        infoPageType = pageType;
    }

    /**
     * Sets Detail explicitly and records both ids, whereas the no-argument and page-type
     * constructors leave detailId and contentId at INT_UNDEFINE.
     */
    public PortalUnitedWebLinkPageInfo (int contentId, int detailId) {
        super(PortalModule.MODULE_ID_PORTAL_UNITED_WEB_LINK);
        infoPageType = PortalUnitedWebLinkPageType.Detail;
        this.detailId = detailId;
        this.contentId = contentId;
    }



}
