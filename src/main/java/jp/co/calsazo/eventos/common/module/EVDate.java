/*
 * Wraps a single java.util.Date and converts it to and from strings with fixed or
 * resource-supplied SimpleDateFormat patterns. The static factories parse a string in the Japan
 * locale and return null instead of throwing when parsing fails. The converter methods format the
 * same Date, mostly through the shared private toString helper. Resource-based patterns and
 * weekday names are read through ApplicationController, so those methods need the application
 * instance to exist.
 */
package jp.co.calsazo.eventos.common.module;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import jp.co.calsazo.eventos.R;
import jp.co.calsazo.eventos.common.ApplicationController;

public class EVDate {

    /** json用の日付フォーマット */
    private static final String JSON_DATE_FORMAT = "yyyy-MM-dd HH:mm:ss";
    /** 国を考慮しない場合のロケール(Common的) */
    private static final Locale LOCALE = Locale.JAPAN;

    /**
     * The only state; every converter and getter reads it, and the factories never build an
     * instance with a null value here because they return null instead.
     */
    private Date originalDate;

    // ======================================================
    //
    // コンストラクタ
    //
    // ======================================================
    /** 現在日時で生成 */
    public EVDate() {
        originalDate = new Date();
    }

    public static EVDate fromJsonString(String jsonDateString) {
        return fromString(jsonDateString, JSON_DATE_FORMAT);
    }

    public static EVDate fromDayString(String dateString) {
        // The pattern has no year, so SimpleDateFormat fills it from the epoch: "3/5" parses to
        // March 5, 1970, 00:00 in the default time zone.
        return fromString(dateString, "M/d");
    }

    public static EVDate fromYearDayString(String yearDayString) {
        return fromString(yearDayString, "yyyy/M/d");
    }

    /**
     * Default SimpleDateFormat parsing is lenient, so out-of-range fields roll over: "13/1" with
     * "M/d" gives January 1, 1971, not a failure.
     */
    private static EVDate fromString(String dateString, String dateFormat) {
        SimpleDateFormat sdf = new SimpleDateFormat(dateFormat, LOCALE);
        Date date = null;
        try {
            date = sdf.parse(dateString);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // A parse failure is only printed, and the caller gets null, so every factory result must
        // be null-checked before use.
        return (date != null ? new EVDate(date):null);
    }

    /** 内部コンストラクタ */
    private EVDate(Date date) {
        originalDate = date;
    }

    /**
     * timeStamp is milliseconds since the epoch, and a null value throws NullPointerException when
     * it is unboxed.
     */
    public EVDate(Long timeStamp) {
        originalDate = new Date();
        originalDate.setTime(timeStamp);
    }


    // ======================================================
    //
    // 【内部】文字列化共通メソッド
    //
    // ======================================================
    /** 指定のフォーマットで文字列を返す(共通メソッド) */
    private String toString(final String DATE_FORMAT) {
        // A new formatter is built on each call, so no SimpleDateFormat instance is shared between
        // calls or threads; formatting uses the device's default time zone.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(DATE_FORMAT, LOCALE);
        return simpleDateFormat.format(originalDate);
    }

    /** 指定のフォーマットで英語の文字列を返す(共通メソッド) */
    private String toEnglishString(final String DATE_FORMAT) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(DATE_FORMAT, Locale.ENGLISH);
        return simpleDateFormat.format(originalDate);
    }

    // ======================================================
    //
    // Getter
    //
    // ======================================================
    public Date date() {
        return originalDate;
    }

    // ======================================================
    //
    // Public Converter
    //
    // ======================================================
    /** 時間の文字列 */
    public String timeString() {
        return toString("HH:mm");
    }

    /** 日付の文字列 */
    public String dayString() {
        // Drops the year, so passing this output back through fromDayString lands in 1970, not the
        // original year.
        return toString("M/d");
    }

    /** 年日付の文字列 */
    public String yearDayString() {
        return toString("yyyy/M/d");
    }

    /** queryで使う日付 */
    public String queryDayString() {
        return toString("yyyy-MM-dd");
    }

    /** 日付＋分のアプリ内表示用の文字列 */
    public String displayDayMiniteString() {
        // The pattern comes from a string resource, so the output follows the active resource
        // configuration, and the resource must hold a valid SimpleDateFormat pattern or the
        // formatter constructor throws.
        final String FORMAT = ApplicationController.getInstance().getStringResource(R.string.common_localed_long_date_format);
        return toString(FORMAT);
    }

    /** 日付のアプリ内表示用の文字列 */
    public String displayDayString() {
        final String FORMAT = ApplicationController.getInstance().getStringResource(R.string.common_localed_normal_date_format);
        return toString(FORMAT);
    }

    /** 月日のアプリ内表示用の文字列 */
    public String displayMonthDayString() {
        final String FORMAT = ApplicationController.getInstance().getStringResource(R.string.common_localed_short_date_format);
        return toString(FORMAT);
    }

    /** 月日付＋曜日のアプリ内表示用の文字列 */
    public String dayWeekString() {
        // Joins the month/day text and the localized weekday name with a space, for example "3/5"
        // plus the resource string for that weekday.
        return dayString() + " " + getDayOfWeekString();
    }

    /** json用の日付*/
    public String jsonString() {
        return toString(JSON_DATE_FORMAT);
    }

    // ======================================================
    //
    // Assistance メソッド
    //
    // ======================================================
    /** 曜日を示す文字列を返す */
    private String getDayOfWeekString() {
        // Uses the default time zone, the same one the formatters use, so the weekday always
        // matches the date printed by dayString.
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(originalDate);
        int dayOfWeek = calendar.get(Calendar.DAY_OF_WEEK);
        int res = -1;

        switch (dayOfWeek) {
            case Calendar.SUNDAY:
                res = R.string.common_day_sun;
                break;
            case Calendar.MONDAY:
                res = R.string.common_day_mon;
                break;
            case Calendar.TUESDAY:
                res = R.string.common_day_tue;
                break;
            case Calendar.WEDNESDAY:
                res = R.string.common_day_wed;
                break;
            case Calendar.THURSDAY:
                res = R.string.common_day_thu;
                break;
            case Calendar.FRIDAY:
                res = R.string.common_day_fri;
                break;
            case Calendar.SATURDAY:
                res = R.string.common_day_sat;
                break;
        }

        // res stays -1 only if DAY_OF_WEEK falls outside the seven cases, and then an empty string
        // is returned.
        return (res != -1 ? ApplicationController.getInstance().getResources().getString(res):"");
    }


    // ======================================================
    //
    // Calendarインスタンスの取得
    //
    // ======================================================
    public Calendar getCalendar() {
        // Returns a fresh Calendar on each call; setTime copies the millisecond value, so moving
        // the Calendar does not change originalDate.
        Calendar c = Calendar.getInstance();
        c.setTime(originalDate);
        return c;
    }

    // ======================================================
    //
    // 時刻(ミリ秒)の取得
    //
    // ======================================================
    public long getTime() {
        return originalDate.getTime();
    }

}
