/*
 * Orders booth details by visible start date, latest first; when the dates are equal, the lower
 * booth id comes first.
 */
package jp.co.calsazo.eventos.common.comparator;

import java.util.Comparator;

import jp.co.calsazo.eventos.model.event.BoothDetailModel;

public class BoothStartAtComparator implements Comparator<BoothDetailModel> {

    @Override
    public int compare(BoothDetailModel o1, BoothDetailModel o2) {
        if (o1.visibleStartDate == o2.visibleStartDate) {
            return o1.boothId <= o2.boothId ? -1 : 1;
        }
        return o1.visibleStartDate >= o2.visibleStartDate ? -1 : 1;
    }
}
