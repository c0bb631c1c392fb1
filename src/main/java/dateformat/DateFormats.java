package dateformat;

import java.time.format.DateTimeFormatter;

/**
 * The date formats shared by the API adapters: dates travel as yyyy-MM-dd.
 */
public final class DateFormats {
    private static final DateTimeFormatter LOCAL_DATE = DateTimeFormatter.ofPattern("yyyy-MM-dd");

    private DateFormats() {
    }

    public static DateTimeFormatter localDateFormatter() {
        return LOCAL_DATE;
    }
}
