/*
 * Orders booth details by kana title with natural String ordering, treating a null model or null
 * kana as an empty string so those entries sort first.
 */
package jp.co.calsazo.eventos.common.comparator;

import java.util.Comparator;

import jp.co.calsazo.eventos.model.event.BoothDetailModel;

public class BoothKanaComparator  implements Comparator<BoothDetailModel> {

    @Override
    public int compare(BoothDetailModel o1, BoothDetailModel o2) {
        String titleKana1 = o1 != null && o1.titleKana != null ? o1.titleKana : "";
        String titleKana2 = o2 != null && o2.titleKana != null ? o2.titleKana : "";
        return titleKana1.compareTo(titleKana2);
    }
}
