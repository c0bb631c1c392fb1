/*
 * Three filter tabs mapped to string values. A value need not match its constant name:
 * OFFER_TAB_TYPE maps to product.
 */
package pl.zenteno.android.gazetki.obsalix.domain.entity;

import kotlin.enums.EnumEntriesKt;

public enum FilterTabType {
    LEAFLET_TAB_TYPE("leaflet"),
    OFFER_TAB_TYPE("product"),
    CONTRACTOR_TAB_TYPE("contractor");

    /**
     * Single shared list from values(), in declaration order.
     */
    private static final kotlin.enums.EnumEntries<FilterTabType> ENTRIES = EnumEntriesKt.enumEntries(values());

    private final String value;

    FilterTabType(String value) {
        this.value = value;
    }

    public static kotlin.enums.EnumEntries<FilterTabType> getEntries() {
        return ENTRIES;
    }

    public final String getValue() {
        return value;
    }
}
