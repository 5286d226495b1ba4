/*
 * Orders schedule details by visible start date, latest first; when the dates are equal, the lower
 * schedule id comes first, as in the booth comparator.
 */
package jp.co.calsazo.eventos.common.comparator;

import java.util.Comparator;

import jp.co.calsazo.eventos.model.event.ScheduleDetailModel;

public class ScheduleStartAtComparator implements Comparator<ScheduleDetailModel> {

    @Override
    public int compare(ScheduleDetailModel o1, ScheduleDetailModel o2) {
        if (o1.visibleStartDate == o2.visibleStartDate) {
            return o1.scheduleId <= o2.scheduleId ? -1 : 1;
        }
        return o1.visibleStartDate >= o2.visibleStartDate ? -1 : 1;
    }
}
