/*
 * Describes a page in the portal information module, which is either the list screen or the detail
 * screen for one information item.
 */
package jp.co.calsazo.eventos.page.portal;

import jp.co.calsazo.eventos.common.module.PortalModule;

public class PortalInformationPageInfo extends PortalPageInfo {

    public enum PortalInformationPageType {
        List,
        Detail;
    }

    public PortalInformationPageType infoPageType = PortalInformationPageType.List;

    public int informationId = INT_UNDEFINE;

    public PortalInformationPageInfo () {
        super(PortalModule.MODULE_ID_PORTAL_INFORMATION);
    }

    public PortalInformationPageInfo (PortalInformationPageType pageType){
        super(PortalModule.MODULE_ID_PORTAL_INFORMATION);
        infoPageType = pageType;
    }

    /**
     * Builds the detail page for one item; modulePageInfo in PortalPageInfo calls this when a deep
     * link's path holds both a content id and a numeric detail id.
     */
    public PortalInformationPageInfo (int contentId, int informationId) {
        super(PortalModule.MODULE_ID_PORTAL_INFORMATION);
        infoPageType = PortalInformationPageType.Detail;
        this.informationId = informationId;
        this.contentId = contentId;
    }

}
