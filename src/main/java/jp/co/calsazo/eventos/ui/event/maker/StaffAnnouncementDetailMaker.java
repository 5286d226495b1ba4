/*
 * Builds a web fragment for one staff announcement, found by content id and detail id together.
 * Its web view URL gets the app language as a lang query parameter and must pass the network URL
 * check before the fragment is built with the content's title. Returns null on a missing record or
 * a rejected URL.
 */
package jp.co.calsazo.eventos.ui.event.maker;

import androidx.annotation.Nullable;

import java.util.HashMap;
import java.util.Map;

import jp.co.calsazo.eventos.common.ApplicationController;
import jp.co.calsazo.eventos.common.module.EVLanguage;
import jp.co.calsazo.eventos.common.util.StringUtil;
import jp.co.calsazo.eventos.db.event.entity.StaffAnnouncementEntity;
import jp.co.calsazo.eventos.db.event.worker.ContentsInfoWorker;
import jp.co.calsazo.eventos.db.event.worker.StaffAnnouncementWorker;
import jp.co.calsazo.eventos.ui.base.builder.GeneralWebFragmentBuilder;
import jp.co.calsazo.eventos.ui.base.fragment.GeneralWebFragment;

public class StaffAnnouncementDetailMaker {

    @Nullable
    public GeneralWebFragment make(int contentId, int detailId, boolean widget){

        StaffAnnouncementEntity entity = new StaffAnnouncementWorker().getById(contentId, detailId);
        // Both the entity and its items object are needed, because the URL is read from items.
        if (entity == null || entity.items == null){
            return null;
        }

        Map<String, String> map = new HashMap<>();
        map.put(
                "lang",
                EVLanguage.getLanguageConfigurationWithTray(ApplicationController.getInstance()).code
        );
        String url = StringUtil.AddQueryStringToUrl(entity.items.web_view_url, map);

        if (!StringUtil.isNetworkUrl(url)){
            return null;
        }

        // The widget flag chooses between the widget title and the normal title.
        String title = widget?
                new ContentsInfoWorker().getWidgetTitleById(contentId):
                new ContentsInfoWorker().getTitleById(contentId);
        return new GeneralWebFragmentBuilder()
                .setContentId(contentId)
                .setUrlTitle(title)
                .setUrl(url)
                .build();

    }
}
