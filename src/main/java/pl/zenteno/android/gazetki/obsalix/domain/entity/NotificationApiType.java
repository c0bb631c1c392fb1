/*
 * Three notification types, each with the lowercase string product, leaflet or calendar that
 * getValue returns.
 */
package pl.zenteno.android.gazetki.obsalix.domain.entity;

import kotlin.enums.EnumEntriesKt;

public enum NotificationApiType {
    NOTIFICATION_TYPE_PRODUCT("product"),
    NOTIFICATION_TYPE_LEAFLET("leaflet"),
    NOTIFICATION_TYPE_CALENDAR("calendar");

    /**
     * Built once at class load from values(), so every getEntries call returns the same list in
     * declaration order.
     */
    private static final kotlin.enums.EnumEntries<NotificationApiType> ENTRIES = EnumEntriesKt.enumEntries(values());

    private final String value;

    NotificationApiType(String value) {
        this.value = value;
    }

    public static kotlin.enums.EnumEntries<NotificationApiType> getEntries() {
        return ENTRIES;
    }

    public final String getValue() {
        return value;
    }
}
