/*
 * Loads the web page stored for a content id and wraps its HTML body and title in a fragment,
 * returning null when no page exists for that id.
 */
package jp.co.calsazo.eventos.ui.portal.maker;

import jp.co.calsazo.eventos.db.base.entity.WebPageEntity;
import jp.co.calsazo.eventos.db.portal.worker.PortalWebPageWorker;
import jp.co.calsazo.eventos.ui.base.builder.GeneralWebFragmentBuilder;
import jp.co.calsazo.eventos.ui.base.fragment.GeneralWebFragment;

@SuppressWarnings("ALL")
public class PortalWebPageMaker {
    public GeneralWebFragment make(int contentId) {
        PortalWebPageWorker worker = new PortalWebPageWorker();
        WebPageEntity entity = worker.getByContentId(contentId);
        if(entity == null) {
            return null;
        }
        // The HTML is passed exactly as loaded; there is no null-to-empty replacement here.
        GeneralWebFragment fragment
                = new GeneralWebFragmentBuilder()
                .setContentId(contentId)
                .setHtmlBody(entity.output_html)
                .setContentTitle(entity.title)
                .build();
        return fragment;
    }

}
