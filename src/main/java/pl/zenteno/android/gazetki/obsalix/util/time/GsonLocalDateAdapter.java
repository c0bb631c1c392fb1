/*
 * Gson adapter converting LocalDate to and from JSON text with the shared local date formatter
 * from DateFormats. Reading returns null for null input, blank primitive strings, or text the
 * formatter cannot parse.
 */
package pl.zenteno.android.gazetki.obsalix.util.time;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import dateformat.DateFormats;

import java.time.LocalDate;

import java.lang.reflect.Type;


public final class GsonLocalDateAdapter implements JsonSerializer, JsonDeserializer {
    @Override
    public LocalDate deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) {
        LocalDate date = null;
        if (json != null) {
            if (json.isJsonPrimitive()) {
                String value = json.getAsString();
                // Only primitives get the blank check. A non-primitive element goes to getAsString
                // inside the try, so any exception it throws also ends as null.
                if (value == null || kotlin.text.StringsKt.isBlank(value)) {
                    return date;
                }
            }
            try {
                date = DateFormats.localDateFormatter().parse(json.getAsString(), LocalDate::from);
            } catch (Exception e) {
                // unparsable values deserialize to null
            }
        }
        return date;
    }

    public JsonElement serializeDate(LocalDate date, Type src, JsonSerializationContext context) {
        return new JsonPrimitive(date != null ? date.format(DateFormats.localDateFormatter()) : null);
    }

    @Override
    public JsonElement serialize(Object src, Type type, JsonSerializationContext context) {
        // The interfaces are raw, so Gson passes a plain Object; the cast throws
        // ClassCastException if src is not a LocalDate.
        return serializeDate((LocalDate) src, type, context);
    }
}
