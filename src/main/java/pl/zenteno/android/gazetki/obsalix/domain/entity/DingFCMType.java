/*
 * Five type constants, each holding a lowercase name returned by getTypeName. Each name follows
 * its constant's suffix, so FCM_TYPE_OFFER gives offer.
 */
package pl.zenteno.android.gazetki.obsalix.domain.entity;

import kotlin.enums.EnumEntriesKt;

public enum DingFCMType {
    FCM_TYPE_LEAFLET("leaflet"),
    FCM_TYPE_OFFER("offer"),
    FCM_TYPE_CONTRACTOR("contractor"),
    FCM_TYPE_LINK("link"),
    FCM_TYPE_OTHER("other");

    /**
     * Filled once from values(), so iteration order matches the declaration order above.
     */
    private static final kotlin.enums.EnumEntries<DingFCMType> ENTRIES = EnumEntriesKt.enumEntries(values());

    private final String typeName;

    DingFCMType(String typeName) {
        this.typeName = typeName;
    }

    public static kotlin.enums.EnumEntries<DingFCMType> getEntries() {
        return ENTRIES;
    }

    public final String getTypeName() {
        return typeName;
    }
}
