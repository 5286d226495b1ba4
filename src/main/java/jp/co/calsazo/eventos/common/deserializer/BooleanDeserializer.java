/*
 * Gson deserializer that reads a Boolean from either a JSON boolean or the number 1, giving false
 * for any other number or a string.
 */
package jp.co.calsazo.eventos.common.deserializer;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;

import java.lang.reflect.Type;

public class BooleanDeserializer implements JsonDeserializer<Boolean> {

    @Override
    public Boolean deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        boolean ret = false;

        // getAsInt truncates, so 1 and 1.0 give true while 0 or 2 give false; a non-primitive
        // element makes getAsJsonPrimitive throw instead.
        if (json.getAsJsonPrimitive().isNumber() && json.getAsInt() == 1) {
            ret = true;
        }

        if (json.getAsJsonPrimitive().isBoolean()) {
            ret = json.getAsBoolean();
        }

        return ret;
    }
}
