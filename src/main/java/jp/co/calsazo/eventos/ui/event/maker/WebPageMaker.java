/*
 * Builds a web fragment from a stored web page's own HTML and title, or returns null when the
 * content has no page.
 */
package jp.co.calsazo.eventos.ui.event.maker;

import androidx.annotation.Nullable;

import jp.co.calsazo.eventos.db.base.entity.WebPageEntity;
import jp.co.calsazo.eventos.db.event.worker.WebPageWorker;
import jp.co.calsazo.eventos.ui.base.builder.GeneralWebFragmentBuilder;
import jp.co.calsazo.eventos.ui.base.fragment.GeneralWebFragment;

public class WebPageMaker {

    @Nullable
    public GeneralWebFragment make(int contentId){
        WebPageEntity webPage = new WebPageWorker().getByContentId(contentId);
        if (webPage == null){
            return null;
        }
        // Unlike the information maker, the HTML is passed on as stored, without replacing a null
        // body.
        return new GeneralWebFragmentBuilder()
                .setContentId(contentId)
                .setHtmlBody(webPage.output_html)
                .setContentTitle(webPage.title)
                .build();
    }
}
