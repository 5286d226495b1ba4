/*
 * Vibrates the device for one of three preset durations or for a given time, only when the context
 * is an Activity. It uses VibrationEffect on SDK 26 and later and the older millisecond call below
 * that.
 */
package jp.co.calsazo.eventos.common.util;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.os.VibrationEffect;
import android.os.Vibrator;

public class VibrateUtil {

    // 各種の振動時間
    public static final long VIBRATOR_TIME_SHORT = 500;
    /**
     * Durations are in milliseconds: 0.5 s, 1 s and 2 s.
     */
    public static final long VIBRATOR_TIME_MIDDLE = 1000;
    public static final long VIBRATOR_TIME_LONG = 2000;

    // 各種の振動時間で振動
    public static void shortVibrate(final Context context) {
        vibrate(context, VIBRATOR_TIME_SHORT);
    }

    public static void middleVibrate(final Context context) {
        vibrate(context, VIBRATOR_TIME_MIDDLE);
    }

    public static void longVibrate(final Context context) {
        vibrate(context, VIBRATOR_TIME_LONG);
    }

    /**
     * Any context that is not an Activity, such as the application context, produces no vibration.
     */
    public static void vibrate(final Context context, final long vibrateTime) {

        // Activityの場合のみ
        if (context instanceof Activity) {

            Vibrator vibrator = ((Vibrator)context.getSystemService(Context.VIBRATOR_SERVICE));
            // Android 8.0以降では、VibrationEffectを使うようにする
            if (Build.VERSION.SDK_INT >= 26) {
                VibrationEffect effect = VibrationEffect.createOneShot(vibrateTime, VibrationEffect.DEFAULT_AMPLITUDE);
                // VibrationEffectで振動
                vibrator.vibrate(effect);
            } else {
                vibrator.vibrate(vibrateTime);
            }
        }
    }

}
