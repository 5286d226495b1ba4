/*
 * Builds a web fragment that renders a stored information entry's HTML under the content's title,
 * or returns null when no entry matches the id.
 */
package jp.co.calsazo.eventos.ui.event.maker;

import androidx.annotation.Nullable;

import jp.co.calsazo.eventos.db.base.entity.InformationEntity;
import jp.co.calsazo.eventos.db.event.worker.ContentsInfoWorker;
import jp.co.calsazo.eventos.db.event.worker.InformationWorker;
import jp.co.calsazo.eventos.ui.base.builder.GeneralWebFragmentBuilder;
import jp.co.calsazo.eventos.ui.base.fragment.GeneralWebFragment;

public class InformationDetailMaker {

    @Nullable
    public GeneralWebFragment make(int contentId, int informationId, boolean widget){
        InformationEntity information = new InformationWorker().getById(informationId);
        if (information == null){
            return null;
        }
        // A null body is replaced with an empty string, so the builder gets non-null HTML; the
        // entity object itself is changed.
        information.output_html = (information.output_html != null)?information.output_html:"";

        // The widget flag picks the widget title instead of the regular content title.
        String title = widget?
                new ContentsInfoWorker().getWidgetTitleById(contentId):
                new ContentsInfoWorker().getTitleById(contentId);
        return new GeneralWebFragmentBuilder()
                .setContentId(contentId)
                .setHtmlBody(information.output_html)
                .setContentTitle(title)
                .build();
    }
}
