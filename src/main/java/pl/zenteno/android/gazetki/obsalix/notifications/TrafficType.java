package pl.zenteno.android.gazetki.obsalix.notifications;

import fg.a_2;
import fg.b_2;

/**
 * Each constant carries the lowercase name used when the type is written out as text.
 */
public enum TrafficType {
    MANUAL("manual"),
    SYSTEM("system");

    private static final a_2 ENTRIES = b_2.a(values());
    private final String typeName;

    TrafficType(String str) {
        this.typeName = str;
    }

    public static a_2 getEntries() {
        return ENTRIES;
    }

    public final String getTypeName() {
        return this.typeName;
    }
}
