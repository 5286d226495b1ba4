/*
 * Display model of one schedule entry, copied from a ScheduleContentsEntity with an optional place
 * name and favourite flag. It also holds two helpers. StartTimeComparator orders entries by start,
 * then by end. WidgetRemain reduces the time until a start to a count and a unit string, or to a
 * state once the start has passed.
 */
package jp.co.calsazo.eventos.model.event;

import java.util.Comparator;

import jp.co.calsazo.eventos.R;
import jp.co.calsazo.eventos.common.ApplicationController;
import jp.co.calsazo.eventos.common.module.EVDate;
import jp.co.calsazo.eventos.db.event.entity.ScheduleContentsEntity;

public class ScheduleDetailModel {

    public long updatedAt;
    public int contentId;
    public int scheduleId;
    public int placeId;
    public String placeName;
    public String title;
    public String titleKana;
    public String imageUrl;
    public EVDate start;
    public EVDate end;
    public long visibleStartDate;
    public long visibleEndDate;
    public String outputHtml;
    public boolean isFavorite;

    public ScheduleDetailModel() {}

    /**
     * Delegates with a null place name; the favourite flag ends up set by the chained constructor
     * as well.
     */
    public ScheduleDetailModel(ScheduleContentsEntity entity, boolean isFavorite) {
        this(entity, null, isFavorite);
        this.isFavorite = isFavorite;
    }

    public ScheduleDetailModel(ScheduleContentsEntity entity, String placeName, boolean isFavorite) {
        this(entity, placeName);
        this.isFavorite = isFavorite;
    }

    /**
     * With a null entity only placeName is set, and start and end stay null.
     */
    public ScheduleDetailModel(ScheduleContentsEntity entity, String placeName) {

        this.placeName = placeName;
        if(entity == null) {
            return;
        }
        this.contentId = entity.content_id;
        this.scheduleId = entity.schedule_id;
        this.placeId = entity.place_id;
        this.title = entity.title;
        this.outputHtml = entity.output_html;
        this.imageUrl = entity.image_url;
        this.updatedAt = entity.updated_at;
        this.titleKana = entity.title_kana;
        // start and end are wrapped as EVDate, while the visible bounds stay raw longs.
        this.start = new EVDate(entity.start_date);
        this.end = new EVDate(entity.end_date);
        this.visibleStartDate = entity.visible_start_date;
        this.visibleEndDate = entity.visible_end_date;

    }

    /**
     * Needs non-null start and end on both models, so models built from a null entity cannot be
     * sorted with it.
     */
    public static class StartTimeComparator implements Comparator<ScheduleDetailModel> {

        /**
         * Sorts ascending by start, and equal starts sort by end. For example, starts 10:00 and
         * 10:00 with ends 12:00 and 11:00 put the 11:00 entry first. It returns 0 only when both
         * start and end match.
         */
        public int compare(ScheduleDetailModel a, ScheduleDetailModel b) {
            if(a.start.date().getTime() == b.start.date().getTime()) {
                if(a.end.date().getTime() > b.end.date().getTime()) {
                    return 1;
                } else if(a.end.date().getTime() < b.end.date().getTime()) {
                    return -1;
                } else {
                    return 0;
                }
            }
            if(a.start.date().getTime() > b.start.date().getTime()) {
                return 1;
            } else {
                return -1;
            }
        }
    }

    /**
     * Snapshot of the countdown taken when the object is built. Later getter calls do not refresh
     * it.
     */
    public static class WidgetRemain {

        public enum Type {
            BeforeExtra, Before, InSession, Closed
        }

        private long start;
        private long end;

        private long diff;

        private Type type = Type.Before;
        private int time;
        private String unit;

        /**
         * These are milliseconds. EXTRA is 100 days, 8,640,000,000 ms, and is a long because DAY
         * is a long.
         */
        private final long MIN = 1000 * 60;
        private final long HOUR = 1000 * 60 * 60;
        private final long DAY = 1000 * 60 * 60 * 24;
        private final long EXTRA = DAY * 100;

        public WidgetRemain(EVDate start, EVDate end) {
            this.start = start.getTime();
            this.end = end.getTime();

            calc();
        }

        /**
         * Uses the first unit that fits: under an hour gives minutes, under a day gives hours,
         * under 100 days gives days. Integer division truncates, so a start 90 minutes away gives
         * diff 5,400,000, time 1 and the hours string. Passed starts become InSession or Closed
         * with time 0. A start 100 days or more ahead becomes BeforeExtra with unit left null.
         */
        private void calc() {
            long now = System.currentTimeMillis();
            diff = start - now;
            // A start exactly now has diff 0 and falls to the minutes branch with time 0, keeping
            // type Before.
            if(diff < 0) {
                if(end > now) {
                    this.type = Type.InSession;
                } else {
                    this.type = Type.Closed;
                }
                unit = "";
            } else {
                try {
                    if(diff < HOUR) {
                        unit = ApplicationController.getInstance().getStringResource(R.string.schedule_widget_min);
                        time = (int)Math.floor(diff / MIN);
                    } else if(diff < DAY) {
                        unit = ApplicationController.getInstance().getStringResource(R.string.schedule_widget_hours);
                        time = (int)Math.floor(diff / HOUR);
                    } else if(diff < EXTRA) {
                        unit = ApplicationController.getInstance().getStringResource(R.string.schedule_widget_days);
                        time = (int)Math.floor(diff / DAY);
                    } else {
                        type = Type.BeforeExtra;
                    }
                } catch (Exception e) {
                    type = Type.BeforeExtra;
                    unit = "";
                    time = 0;
                }
            }
        }

        public Type getType() {
            return type;
        }

        public int getTime() {
            return time;
        }

        public String getUnit() {
            return unit;
        }

    }
}
