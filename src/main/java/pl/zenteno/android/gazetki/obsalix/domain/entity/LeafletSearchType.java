/*
 * Two search modes with no fields. Callers choose by constant, and getEntries lists them in
 * declaration order.
 */
package pl.zenteno.android.gazetki.obsalix.domain.entity;

import kotlin.enums.EnumEntriesKt;

public enum LeafletSearchType {
    LEAFLET,
    OFFER_IN_LEAFLET;

    private static final kotlin.enums.EnumEntries<LeafletSearchType> ENTRIES = EnumEntriesKt.enumEntries(values());

    public static kotlin.enums.EnumEntries<LeafletSearchType> getEntries() {
        return ENTRIES;
    }
}
