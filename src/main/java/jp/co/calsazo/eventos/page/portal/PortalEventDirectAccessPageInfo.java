/*
 * Describes a page in the portal event direct-access module and which of two screens it shows: QR
 * code or access key. The no-argument form shows the QR code screen.
 */
package jp.co.calsazo.eventos.page.portal;

import jp.co.calsazo.eventos.common.module.PortalModule;

public class PortalEventDirectAccessPageInfo extends PortalPageInfo {

    public enum PageType {
        QrCode,
        AccessKey;
    }

    public PageType infoPageType = PageType.QrCode;

    public PortalEventDirectAccessPageInfo () {
        super(PortalModule.MODULE_ID_PORTAL_EVENT_DIRECT_ACCESS);
    }
    public PortalEventDirectAccessPageInfo (int moduleId,int contentId, PageType pageType){
        super(moduleId,contentId);
        this.infoPageType = pageType;
    }
}
