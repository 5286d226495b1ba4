/*
 * Reads the single stored theme color row, whose items field holds JSON, and builds either a
 * ThemeColor or a ThemeColorCode from it. Both methods map snake_case JSON keys onto camelCase
 * fields. Both return a default-constructed object when no row exists.
 */
package jp.co.calsazo.eventos.db.portal.worker;

import com.google.gson.FieldNamingPolicy;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;

import jp.co.calsazo.eventos.common.deserializer.ColorDeserializer;
import jp.co.calsazo.eventos.common.module.ThemeColor;
import jp.co.calsazo.eventos.common.module.ThemeColorCode;
import jp.co.calsazo.eventos.db.base.entity.ThemeColorEntity;
import jp.co.calsazo.eventos.db.base.worker.BaseWorker;

public class PortalThemeColorWorker extends BaseWorker {

    private static final String TAG = PortalThemeColorWorker.class.getSimpleName();

    public void insert(ThemeColorEntity entity) {
        portalDb.ThemeColorDao().insert(entity);
    }

    public ThemeColor get() {

        ThemeColorEntity themeColorEntity = portalDb.ThemeColorDao().get();
        ThemeColor colorObj;

        if (themeColorEntity == null) {
            colorObj = new ThemeColor();
        } else {
            // ColorDeserializer is registered for every int field, so each int in ThemeColor is
            // produced by it. Under the naming policy, a key such as main_color fills the field
            // mainColor.
            GsonBuilder gsonBuilder = new GsonBuilder()
                    .setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES)
                    .registerTypeAdapter(int.class, new ColorDeserializer());
            Gson gson = gsonBuilder.create();
            Type type = new TypeToken<ThemeColor>() {
            }.getType();
            colorObj = gson.fromJson(themeColorEntity.items, type);
        }
        return colorObj;
    }

    public ThemeColorCode getThemeColorCode() {
        ThemeColorEntity themeColorEntity = portalDb.ThemeColorDao().get();

        ThemeColorCode colorObj;

        if (themeColorEntity == null) {
            colorObj = new ThemeColorCode();
        } else {
            // No color deserializer is registered here, so ThemeColorCode's fields are filled by
            // Gson's default conversion from the same JSON.
            GsonBuilder gsonBuilder = new GsonBuilder()
                    .setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES);
            Gson gson = gsonBuilder.create();
            Type type = new TypeToken<ThemeColorCode>() {
            }.getType();
            colorObj = gson.fromJson(themeColorEntity.items, type);
        }
        return colorObj;
    }
}
