/*
 * Stores information items with their per-content base and widget settings, and filters items by
 * publication period. getByContentId drops items outside their window as of the current time.
 * getCountByContentId and isMoreWidgetNumberOfDisplay build on that filtered list, so their counts
 * reflect only currently public items. getById and the base and widget getters return DAO results
 * without filtering.
 */
package jp.co.calsazo.eventos.db.event.worker;

import java.util.ArrayList;
import java.util.List;

import jp.co.calsazo.eventos.db.base.entity.InformationBaseEntity;
import jp.co.calsazo.eventos.db.base.entity.InformationEntity;
import jp.co.calsazo.eventos.db.base.entity.InformationWidgetEntity;
import jp.co.calsazo.eventos.db.base.worker.BaseWorker;

public class InformationWorker extends BaseWorker {

    public void insert(InformationEntity... information) {
        contentsDb.InformationDao().insert(information);
    }

    public void insertBase(InformationBaseEntity... base) {
        contentsDb.InformationBaseDao().insert(base);
    }

    public void insertWidget(InformationWidgetEntity... widget) {
        contentsDb.InformationWidgetDao().insert(widget);
    }

    public List<InformationEntity> getByContentId(int content_id) {
        List<InformationEntity> informations = contentsDb.InformationDao().getByContentId(content_id);

        // 公開期間処理
        List<InformationEntity> results = new ArrayList<>();
        // now is in epoch milliseconds, and isPublicDate compares public_start and public_end
        // directly against it. Items keep the DAO's order.
        long now = System.currentTimeMillis();
        for (InformationEntity information : informations) {
            if (isPublicDate(information, now)) {
                results.add(information);
            }
        }
        return results;
    }

    /**
     * Runs the full query and the period filter rather than a count query.
     */
    public int getCountByContentId(int content_id) {
        // 公開期間処理されたコンテンツ件数
        return getByContentId(content_id).size();
    }

    public InformationEntity getById(int detail_id) {
        return contentsDb.InformationDao().getById(detail_id);
    }

    public InformationBaseEntity getBaseByContentId(int content_id) {
        return contentsDb.InformationBaseDao().getByContentId(content_id);
    }

    public InformationWidgetEntity getWidgetByContentId(int content_id) {
        return contentsDb.InformationWidgetDao().getByContentId(content_id);
    }

    /**
     * 期間公開/非公開
     */
    public boolean isPublicDate(InformationEntity information, long now) {
        // Items without public_period are always public. With it, a null bound leaves that side
        // open, and both bounds are inclusive. For example, start 1000 and end 2000 give true at
        // now 2000 and false at now 2001.
        if (information.public_period) {
            if (information.public_start != null && information.public_start > now) {
                return false;
            }
            if (information.public_end != null && information.public_end < now) {
                return false;
            }
        }
        return true;
    }

    /**
     * True when the widget limit is positive and smaller than the number of public items, meaning
     * more items exist than the widget shows. A limit of 3 with 5 items gives true, 5 with 5 gives
     * false, and 0 gives false.
     */
    public boolean isMoreWidgetNumberOfDisplay(int content_id) {
        int count = getCountByContentId(content_id);
        InformationWidgetEntity information = getWidgetByContentId(content_id);
        if (information.number_of_display > 0 && information.number_of_display < count) {
            return true;
        } else {
            return false;
        }
    }


}
