/*
 * Two traffic kinds, manual and system, each holding a lowercase type name string; getEntries
 * returns the Kotlin entries list built once from values().
 */
package pl.zenteno.android.gazetki.obsalix.notifications;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum TrafficType {
    MANUAL("manual"),
    SYSTEM("system");

    private static final EnumEntries<TrafficType> ENTRIES = EnumEntriesKt.enumEntries(values());
    private final String typeName;

    TrafficType(String str) {
        this.typeName = str;
    }

    public static EnumEntries<TrafficType> getEntries() {
        return ENTRIES;
    }

    public final String getTypeName() {
        return this.typeName;
    }
}
