/*
 * Holder pairing one day with the schedule ids that fall on it.
 */
package jp.co.calsazo.eventos.model.event;

import jp.co.calsazo.eventos.common.module.EVDate;

public class ScheduleDayIdsModel {

    public EVDate day;
    public int[] scheduleIds;

    public ScheduleDayIdsModel(EVDate day, int[] scheduleIds) {
        this.day = day;
        this.scheduleIds = scheduleIds;
    }

}
