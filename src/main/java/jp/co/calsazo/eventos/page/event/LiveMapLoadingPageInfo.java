/*
 * A live map module PageInfo that carries only a content id, which stays INT_UNDEFINE with the
 * no-argument constructor.
 */
package jp.co.calsazo.eventos.page.event;

import jp.co.calsazo.eventos.common.module.Module;

public class LiveMapLoadingPageInfo extends PageInfo {

    public LiveMapLoadingPageInfo() {
        super(Module.MODULE_ID_LIVE_MAP);
    }

    public LiveMapLoadingPageInfo(int contentId) {
        super(Module.MODULE_ID_LIVE_MAP);
        this.contentId = contentId;
    }
}
