/*
 * Reads the single stored theme colour row from the contents database and turns its JSON items
 * text into a ThemeColor or a ThemeColorCode object. Both getters parse the same column and differ
 * only in whether int fields go through ColorDeserializer, while insert writes a row through the
 * same DAO.
 */
package jp.co.calsazo.eventos.db.event.worker;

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

public class ThemeColorWorker extends BaseWorker {
	private static final String TAG = ThemeColorWorker.class.getSimpleName();

    public void insert(ThemeColorEntity themeColorEntity) {
        contentsDb.ThemeColorDao().insert(themeColorEntity);
    }

    public ThemeColor get() {

        ThemeColorEntity ent = contentsDb.ThemeColorDao().get();

        // With nothing stored, callers get a default-constructed ThemeColor instead of a parse
        // attempt.
        if (ent == null)
            return new ThemeColor();

        // Keys are matched in lower_case_with_underscores form, so a field named mainColor reads
        // the key main_color, and every int field is decoded by ColorDeserializer.
        Gson gson = new GsonBuilder().setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES)
                .registerTypeAdapter(int.class, new ColorDeserializer())
                .create();

        Type listType = new TypeToken<ThemeColor>(){}.getType();
        return gson.fromJson(ent.items, listType);

    }

    public ThemeColorCode getThemeColorCode() {

        ThemeColorEntity ent = contentsDb.ThemeColorDao().get();

        if (ent == null)
            return new ThemeColorCode();

        // This parses the same JSON as get() but registers no colour adapter, so int fields use
        // Gson's default number parsing.
        Gson gson = new GsonBuilder().setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES)
                .create();

        Type listType = new TypeToken<ThemeColorCode>(){}.getType();
        return gson.fromJson(ent.items, listType);

    }

	
}
