/*
 * Describes an information screen, either the list or one item's detail, as a PageInfo for the
 * information module; the (contentId, informationId) constructor switches to Detail and is the one
 * PageInfo.modulePageInfo calls for information deep links.
 */
package jp.co.calsazo.eventos.page.event;

import jp.co.calsazo.eventos.common.module.Module;

public class InformationPageInfo extends PageInfo {

    public InformationPageType infoPageType = InformationPageType.List;
    public int informationId = INT_UNDEFINE;

    public InformationPageInfo() {
        super(Module.MODULE_ID_INFORMATION);
    }
    public InformationPageInfo(InformationPageType type) {
        super(Module.MODULE_ID_INFORMATION);
        this.infoPageType = type;
    }
    public InformationPageInfo(int contentId, int informationId) {
        super(Module.MODULE_ID_INFORMATION);
        this.infoPageType = InformationPageType.Detail;
        this.informationId = informationId;
        this.contentId = contentId;
    }

    public enum InformationPageType {
        List,       //一覧
        Detail,     //詳細
    }
}
