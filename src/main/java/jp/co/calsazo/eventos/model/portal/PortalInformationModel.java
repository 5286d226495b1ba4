/*
 * Portal information module model holding one information entry. The entry has its id, title,
 * content, HTML, main image, and a public period given as long start and end values. The
 * constructors bind it to the portal-information module id.
 */
package jp.co.calsazo.eventos.model.portal;

import jp.co.calsazo.eventos.common.module.PortalModule;

public class PortalInformationModel extends PortalModuleModel {
    private static final String TAG = "PortalInformationModel";

    public int contentId;
    public String html;
    public long public_period_start;
    public long public_period_end;
    public String title;
    public String content;
    public String main_image;
    public int informationId;
    public PortalInformationModel() {
        super(PortalModule.MODULE_ID_PORTAL_INFORMATION);
    }

    public PortalInformationModel(int contentId) {
        super(PortalModule.MODULE_ID_PORTAL_INFORMATION, contentId);
    }
}
