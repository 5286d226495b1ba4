/*
 * Gson deserializer that turns a colour string into an Android colour int, falling back to white
 * when the value is not a string or cannot be parsed.
 */
package jp.co.calsazo.eventos.common.deserializer;

import android.graphics.Color;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;

import java.lang.reflect.Type;

import jp.co.calsazo.eventos.common.debug.DebugLog;

public class ColorDeserializer implements JsonDeserializer<Integer> {

    @Override
    public Integer deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        int ret = Color.WHITE;
        try {
            if (json.getAsJsonPrimitive().isString()) {
                String str = json.getAsString();
                // Color.parseColor needs a leading '#', so "ff0000" becomes "#ff0000" and parses
                // to opaque red.
                if (!str.startsWith("#")) {
                    str = "#" + str;
                }
                return Color.parseColor(str);
            }
        } catch (Exception e) {
            // データに不備があり異常がおきた場合
            DebugLog.d("ColorDeserializer", "ColorCrash");
        }
        // Reached for non-string primitives and after any exception in the try, such as an
        // unparsable string or a non-primitive element.
        return ret;
    }
}
