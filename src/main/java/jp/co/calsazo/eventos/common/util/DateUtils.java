/*
 * Date helpers for event periods. They check whether the current time falls inside an optional
 * start–end range, format a period string, and compute the first or last second of a calendar day
 * in the default time zone. The long overload of isRangeSystemDate wraps both values in Date
 * objects, so it never reaches the null branches.
 */
package jp.co.calsazo.eventos.common.util;

import androidx.annotation.Nullable;

import java.text.SimpleDateFormat;
import java.util.Date;

import jp.co.calsazo.eventos.common.module.EVDate;

public class DateUtils {

    private final static String HOLDING_PERIOD_SEPARATER = " - ";

    public static boolean isRangeSystemDate(long startTime, long endTime) {
        Date start = new Date();
        start.setTime(startTime);
        Date end   = new Date();
        end.setTime(endTime);

        return isRangeSystemDate(start, end);
    }

    /**
     * Both bounds are inclusive, and a null bound leaves that side open; with both null, any
     * moment counts as in range.
     */
    public static boolean isRangeSystemDate(@Nullable Date start, @Nullable Date end) {
        if (start == null && end == null) {
            return true;
        }

        Date today = new Date();
        today.setTime(System.currentTimeMillis());
        // startだけがnull開催開始が明示されていない例
        if (start == null) {
            // endはnullでないのでendだけ判定
            return !(end.before(today));
        } else if (end == null) {
            // startはnullでないのでstartだけ判定
            return !(start.after(today));
        }

        // Example: start 10:00, end 12:00, now 11:00 gives after false and before false, so true.
        // At 12:01 the end is before now, so false.
        boolean after = start.after(today);
        boolean before = end.before(today);
        return (!after && !before);
    }

    /**
     * 「yyyy/mm/dd - yyyy/mm/dd」の文字列を生成する
     *
     * ※時間などは考慮せず
     *
     * @param start
     * @param end
     * @return String
     */
    public static String displayPeriod( Long start, Long end ) {
        // A missing bound leaves its side blank: only start gives "yyyy/MM/dd - ", and only end
        // gives " - yyyy/MM/dd".
        StringBuilder displayTime = new StringBuilder();

        // 開始日が存在する場合
        if(start != null) {
            // "yyyy/MM/dd" の形式
            displayTime.append(new EVDate( start ).displayDayString());
        }

        // "-" で間を区切る
        displayTime.append(HOLDING_PERIOD_SEPARATER);

        // 終了日が存在する場合
        if(end != null) {
            // "yyyy/MM/dd" の形式
            displayTime.append(new EVDate( end ).displayDayString());
        }

        String display =  displayTime.toString();
        // Only the case where both bounds are null produces the bare separator, and that case
        // returns an empty string.
        if( display.equals(HOLDING_PERIOD_SEPARATER)) display = "";
        return display;
    }

    /**
     * Formats the date down to its day, then parses it again with 23:59:59 in the default time
     * zone. The result therefore ends at .000 milliseconds. If parsing fails, the current time is
     * returned instead.
     */
    public static Long getLastTime(Date date){
        Long mTime = System.currentTimeMillis();
        try {
            SimpleDateFormat sdf1 = new SimpleDateFormat("yyyy/MM/dd");
            SimpleDateFormat sdf2 = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
            mTime = sdf2.parse(sdf1.format(date).toString() + " 23:59:59").getTime();
        } catch (Exception e) {
        }

        return  mTime;
    }

    /**
     * Same approach as getLastTime but with 00:00:00, giving local midnight; a failure also falls
     * back to the current time.
     */
    public static Long getFirstTime(Date date){
        Long mTime = System.currentTimeMillis();
        try {
            SimpleDateFormat sdf1 = new SimpleDateFormat("yyyy/MM/dd");
            SimpleDateFormat sdf2 = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
            mTime = sdf2.parse(sdf1.format(date).toString() + " 00:00:00").getTime();
        } catch (Exception e) {
        }

        return  mTime;
    }

    public static Long getTodayLastTime(){
       return getLastTime(new Date(System.currentTimeMillis()));
    }

    //JSONの日付文字列からミリ秒に変換
    public static Long getTime(String timeString){
        // The result, including how null or malformed text is handled, depends entirely on
        // EVDate.fromJsonString.
        EVDate evdate = EVDate.fromJsonString(timeString);
        return evdate.getTime();
    }
}
