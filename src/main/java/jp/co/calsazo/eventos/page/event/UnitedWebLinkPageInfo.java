/*
 * Describes a united web link screen, either the list or one link's detail, as a PageInfo for that
 * module; the (contentId, id) constructor selects Detail and stores the id in detailId, which
 * PageInfo.modulePageInfo relies on for deep links.
 */
package jp.co.calsazo.eventos.page.event;

import jp.co.calsazo.eventos.common.module.Module;

public class UnitedWebLinkPageInfo extends PageInfo {

    public UnitedWebLinkPageType infoPageType = UnitedWebLinkPageType.List;
    public int detailId = INT_UNDEFINE;

    public UnitedWebLinkPageInfo() {
        super(Module.MODULE_ID_UNITED_WEB_LINK);
    }
    public UnitedWebLinkPageInfo(UnitedWebLinkPageType type) {
        super(Module.MODULE_ID_UNITED_WEB_LINK);
        this.infoPageType = type;
    }
    public UnitedWebLinkPageInfo(int contentId, int id) {
        super(Module.MODULE_ID_UNITED_WEB_LINK);
        this.infoPageType = UnitedWebLinkPageType.Detail;
        this.detailId = id;
        this.contentId = contentId;
    }

    public enum UnitedWebLinkPageType {
        List,       //一覧
        Detail,     //詳細
    }

}
