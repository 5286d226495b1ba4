/*
 * Builds a web fragment that shows one stored information item's HTML under the title of the
 * portal content it belongs to. make loads the item by its own id and returns null when it is
 * absent. It then takes either the widget title or the normal title for the content id, chosen by
 * isWidgetTitle, and hands id, HTML and title to the builder.
 */
package jp.co.calsazo.eventos.ui.portal.maker;

import jp.co.calsazo.eventos.db.base.entity.InformationEntity;
import jp.co.calsazo.eventos.db.portal.worker.PortalContentsInfoWorker;
import jp.co.calsazo.eventos.db.portal.worker.PortalInformationWorker;
import jp.co.calsazo.eventos.ui.base.builder.GeneralWebFragmentBuilder;
import jp.co.calsazo.eventos.ui.base.fragment.GeneralWebFragment;

@SuppressWarnings("ALL")
public class PortalInformationDetailMaker {

    public GeneralWebFragment make(int pn_id, int information_id,boolean isWidgetTitle) {
        PortalInformationWorker worker = new PortalInformationWorker();
        InformationEntity entity = worker.getById(information_id);
        if(entity == null) {
            return null;
        }
        // A null HTML body becomes an empty string, so once the item exists the builder never
        // receives null HTML.
        entity.output_html = entity.output_html != null ? entity.output_html : "";

        String contentTitle;
        if(isWidgetTitle){
            contentTitle = new PortalContentsInfoWorker().getWidgetTitleById(pn_id);
        }else{
            contentTitle = new PortalContentsInfoWorker().getTitleById(pn_id);
        }

        GeneralWebFragment fragment
                = new GeneralWebFragmentBuilder()
                .setContentId(pn_id)
                .setHtmlBody(entity.output_html)
                .setContentTitle(contentTitle)
                .build();
        return fragment;
    }
}
