/*
 * Tag-list entry for a day, titled with the EVDate's dayString.
 */
package jp.co.calsazo.eventos.model.event;

import jp.co.calsazo.eventos.common.module.EVDate;

public class SearchTagListDayModel extends SearchTagListModel {

    public EVDate day;

    public SearchTagListDayModel(EVDate date, int count) {
        // date is dereferenced here, so it must not be null.
        super(Type.Day, date.dayString());
        this.day = date;
        this.count = count;
    }
}
