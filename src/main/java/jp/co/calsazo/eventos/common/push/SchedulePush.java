/*
 * Schedules and cancels exact alarms that broadcast to AlarmReceiver ahead of favorited schedule
 * entries. allAddSchedulePush walks every schedule-module content and its favorites and calls
 * addSchedulePush for each one. addSchedulePush takes the alarm time from the entry's start minus
 * the content's lead minutes, and deleteSchedulePush cancels by the same detail id. Alarms are
 * keyed by detail id alone, so registering a detail again replaces its earlier alarm.
 */
package jp.co.calsazo.eventos.common.push;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import java.util.Calendar;
import java.util.List;

import jp.co.calsazo.eventos.common.AlarmReceiver;
import jp.co.calsazo.eventos.common.debug.DebugLog;
import jp.co.calsazo.eventos.common.module.Module;
import jp.co.calsazo.eventos.db.base.entity.ContentModulesEntity;
import jp.co.calsazo.eventos.db.event.entity.FavoriteEntity;
import jp.co.calsazo.eventos.db.event.worker.ContentModulesWorker;
import jp.co.calsazo.eventos.db.event.worker.FavoriteWorker;
import jp.co.calsazo.eventos.db.event.worker.ScheduleWorker;
import jp.co.calsazo.eventos.model.event.ScheduleBaseModel;
import jp.co.calsazo.eventos.model.event.ScheduleDetailModel;

/**
 * スケジュール通知
 */
public class SchedulePush {

    private static String TAG = SchedulePush.class.getSimpleName();

    // スケジュール通知予約登録
    public static void allAddSchedulePush(Context context) {
        FavoriteWorker favoriteWorker = new FavoriteWorker();
        List<ContentModulesEntity> contentModulesEntities = new ContentModulesWorker().getByModuleId(Module.MODULE_ID_SCHEDULE);
        for (ContentModulesEntity contentModulesEntity : contentModulesEntities) {
            List<FavoriteEntity> all = favoriteWorker.getByContentId(contentModulesEntity.module_id, contentModulesEntity.content_id);
            for (FavoriteEntity entity : all) {
                addSchedulePush(context, entity.content_id, entity.detail_id);
            }
        }
    }

    // スケジュール通知予約登録
    public static void addSchedulePush(Context context, int contentId, int detailId) {
        ScheduleWorker scheduleWorker = new ScheduleWorker();
        ScheduleDetailModel detail = scheduleWorker.getContentsByScheduleId(contentId, detailId);
        // Entries with no detail record or no start time get no alarm.
        if (detail == null) {
            return;
        }
        if (detail.start == null) {
            return;
        }

        // 設定時間
        ScheduleBaseModel scheduleBaseModel = scheduleWorker.getBaseById(contentId);
        Calendar c = detail.start.getCalendar();
        // The alarm fires schedulePushMinute minutes before the start; for example, a 10:00 start
        // with 15 gives 09:45.
        c.add(Calendar.MINUTE, scheduleBaseModel.schedulePushMinute * -1);

        // 何分前に通知予約されていようが、通知予定時間が過ぎていれば通知しない
        long now = System.currentTimeMillis();
        long target = c.getTimeInMillis();
        // A time that has already passed gives no alarm, so an alarm is never set in the past,
        // however large the lead is.
        if (now > target) {
            return;
        }

        // 通知予約登録
        Intent nowIntent = new Intent(context, AlarmReceiver.class);
        nowIntent.putExtra(AlarmReceiver.NOTIFICATION_ID, detailId);
        nowIntent.putExtra(AlarmReceiver.NOTIFICATION_CONTENT, detail.title);
        nowIntent.putExtra(AlarmReceiver.NOTIFICATION_CONTENT_ID, contentId);
        nowIntent.putExtra(AlarmReceiver.NOTIFICATION_MODULE_ID, Module.MODULE_ID_SCHEDULE);

        // The detail id is the request code. With FLAG_UPDATE_CURRENT, a second registration for
        // the same id updates the extras of the existing PendingIntent, and setExact on it
        // replaces the earlier alarm.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(
                context,
                detailId,
                nowIntent,
                PendingIntent.FLAG_UPDATE_CURRENT);

        // AlarmManagerに通知登録
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        alarmManager.setExact(AlarmManager.RTC_WAKEUP, c.getTimeInMillis(), pendingIntent);

        // テスト通知用
        DebugLog.d(TAG, "AlarmReceiver scheduleNotification:" + c.getTime().toString());
    }

    // スケジュール通知削除
    public static void deleteSchedulePush(Context context, int contentId, int detailId) {
        // This intent carries no extras, yet it matches the one built in addSchedulePush, because
        // PendingIntent matching ignores extras and compares the component and request code.
        Intent nowIntent = new Intent(context, AlarmReceiver.class);
        PendingIntent pendingIntent = PendingIntent.getBroadcast(
                context,
                detailId,
                nowIntent,
                PendingIntent.FLAG_UPDATE_CURRENT);

        // Both the PendingIntent and the alarm are cancelled, so nothing fires for this detail
        // even if one of them was already gone.
        pendingIntent.cancel();
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        alarmManager.cancel(pendingIntent);
    }

}
