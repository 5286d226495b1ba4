/*
 * Gson deserializer that turns a date string, through EVDate.fromJsonString, or a plain JSON
 * number into a Long, and returns null for anything else.
 */
package jp.co.calsazo.eventos.common.deserializer;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;

import java.lang.reflect.Type;

import jp.co.calsazo.eventos.common.module.EVDate;

public class DateLongDeserializer implements JsonDeserializer<Long> {

    @Override
    public Long deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        // A numeric string such as "123" is handled only here; if EVDate gives null for it, the
        // isNumber check below is false for a string and null is returned.
        if (json.getAsJsonPrimitive().isString()) {
            EVDate evDate = EVDate.fromJsonString(json.getAsString());
            if (evDate != null) {
                return evDate.getTime();
            }
        }

        if (json.getAsJsonPrimitive().isNumber()) {
            return json.getAsLong();
        }

        return null;
    }
}
