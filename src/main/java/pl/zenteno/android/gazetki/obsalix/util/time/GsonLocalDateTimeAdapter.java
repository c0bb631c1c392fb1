/*
 * Gson adapter converting LocalDateTime to and from JSON text. Reading tries ISO_DATE_TIME first
 * and then a pattern with a numeric zone offset. It returns null for null input, blank primitive
 * strings, or text neither format parses. Writing uses only the ISO formatter, so written values
 * are read back by the first attempt.
 */
package pl.zenteno.android.gazetki.obsalix.util.time;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;

import java.lang.reflect.Type;


public final class GsonLocalDateTimeAdapter implements JsonSerializer, JsonDeserializer {
    /**
     * The Z field accepts offsets such as +0100. Converting with LocalDateTime::from keeps the
     * written clock time and drops the offset.
     */
    public final DateTimeFormatter fallbackFormatter = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss Z");
    /**
     * Also accepts an optional offset or zone after the time; these are dropped the same way,
     * leaving the written local time.
     */
    public final DateTimeFormatter isoFormatter = DateTimeFormatter.ISO_DATE_TIME;

    @Override
    public LocalDateTime deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) {
        LocalDateTime time = null;
        if (json != null) {
            if (json.isJsonPrimitive()) {
                String value = json.getAsString();
                // As in the date adapter, non-primitives skip this check, and any failure of their
                // getAsString inside the try leads to the fallback and then null.
                if (value == null || kotlin.text.StringsKt.isBlank(value)) {
                    return time;
                }
            }
            try {
                return this.isoFormatter.parse(json.getAsString(), LocalDateTime::from);
            } catch (Exception e) {
                // not ISO formatted, try the pattern with a zone offset
                try {
                    return this.fallbackFormatter.parse(json.getAsString(), LocalDateTime::from);
                } catch (Exception e1) {
                    return time;
                }
            }
        }
        return time;
    }

    public JsonElement serializeDateTime(LocalDateTime time, Type src, JsonSerializationContext context) {
        return new JsonPrimitive(time != null ? time.format(this.isoFormatter) : null);
    }

    @Override
    public JsonElement serialize(Object src, Type type, JsonSerializationContext context) {
        return serializeDateTime((LocalDateTime) src, type, context);
    }
}
