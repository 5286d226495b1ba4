package jp.co.calsazo.eventos.model.portal;

public class PortalMenuModel extends ContentBlockListPortalModuleModel {
    private static final String TAG = "PortalMenuModel";

    public PortalMenuModel() {
        super(2);
    }

    public PortalMenuModel(int contentId) {
        super(2, contentId);
    }
}
