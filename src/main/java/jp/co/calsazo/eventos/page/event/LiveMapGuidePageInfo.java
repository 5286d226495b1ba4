/*
 * Points the live map module at one guide entry: detailId names the entry and stays INT_UNDEFINE
 * when the no-argument constructor is used.
 */
package jp.co.calsazo.eventos.page.event;

import jp.co.calsazo.eventos.common.module.Module;

public class LiveMapGuidePageInfo extends PageInfo {

    public int detailId = INT_UNDEFINE;    //表示するLiveMapGuideID

    public LiveMapGuidePageInfo() {
        super(Module.MODULE_ID_LIVE_MAP);
    }
    public LiveMapGuidePageInfo(int contentId, int detailId) {
        super(Module.MODULE_ID_LIVE_MAP);
        this.detailId = detailId;
        this.contentId = contentId;
    }
}
