/*
 * Two notification subtypes with string values. NOTIFICATION_TYPE_PRODUCT_FAVOURITE carries
 * contractor rather than a word from its own name, and the other constant carries other.
 */
package pl.zenteno.android.gazetki.obsalix.domain.entity;

import kotlin.enums.EnumEntriesKt;

public enum NotificationApiSubType {
    NOTIFICATION_TYPE_PRODUCT_FAVOURITE("contractor"),
    NOTIFICATION_TYPE_PRODUCT_OTHER("other");

    /**
     * Computed once from values() and reused by getEntries.
     */
    private static final kotlin.enums.EnumEntries<NotificationApiSubType> ENTRIES = EnumEntriesKt.enumEntries(values());

    private final String value;

    NotificationApiSubType(String value) {
        this.value = value;
    }

    public static kotlin.enums.EnumEntries<NotificationApiSubType> getEntries() {
        return ENTRIES;
    }

    public final String getValue() {
        return value;
    }
}
