/*
 * Reports whether any installed activity can handle an intent, so a caller can check before
 * starting it.
 */
package jp.co.calsazo.eventos.common.module;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;

import java.util.List;

/**
 * Intentにてアクテビティ起動時に存在チェック用
 */
public class IntentChecker {

    public static boolean existActivity(Context context, Intent intent) {
        PackageManager packageManager = context.getPackageManager();
        // No query flags are passed; any non-empty match counts as existing.
        List<ResolveInfo> list = packageManager.queryIntentActivities(intent, 0);
        return list.size() > 0;
    }

}
