/*
 * A live map module PageInfo for one spot entry: detailId names it, and both ids stay INT_UNDEFINE
 * with the no-argument constructor.
 */
package jp.co.calsazo.eventos.page.event;

import jp.co.calsazo.eventos.common.module.Module;

public class LiveMapSpotPageInfo extends PageInfo {

    public int detailId = INT_UNDEFINE;    //表示するLiveMapSpotID

    public LiveMapSpotPageInfo() {
        super(Module.MODULE_ID_LIVE_MAP);
    }

    public LiveMapSpotPageInfo(int contentId, int detailId) {
        super(Module.MODULE_ID_LIVE_MAP);
        this.detailId = detailId;
        this.contentId = contentId;
    }
}
