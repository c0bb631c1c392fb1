/*
 * Three type constants, each carrying a lowercase name, leaflet, contractor or link, that
 * getTypeName returns.
 */
package pl.zenteno.android.gazetki.obsalix.domain.entity;

import kotlin.enums.EnumEntriesKt;

public enum DingCDDType {
    CDD_TYPE_LEAFLET("leaflet"),
    CDD_TYPE_CONTRACTOR("contractor"),
    CDD_TYPE_LINK("link");

    /**
     * Computed once from values() at class initialisation, keeping declaration order.
     */
    private static final kotlin.enums.EnumEntries<DingCDDType> ENTRIES = EnumEntriesKt.enumEntries(values());

    private final String typeName;

    DingCDDType(String typeName) {
        this.typeName = typeName;
    }

    public static kotlin.enums.EnumEntries<DingCDDType> getEntries() {
        return ENTRIES;
    }

    public final String getTypeName() {
        return typeName;
    }
}
