/*
 * Holder pairing a day label with a count.
 */
package jp.co.calsazo.eventos.model.event;

public class ScheduleListDayModel {

    public String day;
    public int count;

    public ScheduleListDayModel(String day, int count) {
        this.day = day;
        this.count = count;
    }
}
