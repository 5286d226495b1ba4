/*
 * Orders schedule details so entries whose end time is after the comparator's creation time come
 * before entries that have already ended, and sorts each group by ascending start time.
 */
package jp.co.calsazo.eventos.common.comparator;

import java.util.Comparator;

import jp.co.calsazo.eventos.model.event.ScheduleDetailModel;

public class ScheduleDefaultComparator implements Comparator<ScheduleDetailModel> {

    /**
     * Captured once in the constructor so every comparison in one sort uses the same cutoff; build
     * a new instance to use a later time.
     */
    private long systemDate;

    public ScheduleDefaultComparator() {
        this.systemDate = System.currentTimeMillis();
    }

    @Override
    public int compare(ScheduleDetailModel o1, ScheduleDetailModel o2) {
        if (o1.end.getTime() > systemDate && o2.end.getTime() > systemDate) {
            return Long.compare(o1.start.getTime(), o2.start.getTime());
        }

        if (o1.end.getTime() > systemDate) {
            return -1;
        }

        if (o2.end.getTime() > systemDate) {
            return 1;
        }

        return Long.compare(o1.start.getTime(), o2.start.getTime());
    }
}
