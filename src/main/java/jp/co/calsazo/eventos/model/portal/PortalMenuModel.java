/*
 * Content-block-list model bound to the portal-menu module id, with an optional content id.
 */
package jp.co.calsazo.eventos.model.portal;

import jp.co.calsazo.eventos.common.module.PortalModule;

public class PortalMenuModel extends ContentBlockListPortalModuleModel {
    private static final String TAG = "PortalMenuModel";

    public PortalMenuModel() {
        super(PortalModule.MODULE_ID_PORTAL_MENU);
    }

    public PortalMenuModel(int contentId) {
        super(PortalModule.MODULE_ID_PORTAL_MENU, contentId);
    }
}
