/*
 * Five search kinds whose string value is exactly the constant name, so getValue returns the same
 * text as name() for every constant.
 */
package pl.zenteno.android.gazetki.obsalix.domain.entity;

import kotlin.enums.EnumEntriesKt;

public enum SearchKind {
    CONTRACTORS("CONTRACTORS"),
    LEAFLETS("LEAFLETS"),
    PRODUCTS("PRODUCTS"),
    PRODUCTSINLEAFLETS("PRODUCTSINLEAFLETS"),
    ARTICLES("ARTICLES");

    /**
     * Created once from values() and shared.
     */
    private static final kotlin.enums.EnumEntries<SearchKind> ENTRIES = EnumEntriesKt.enumEntries(values());

    private final String value;

    SearchKind(String value) {
        this.value = value;
    }

    public static kotlin.enums.EnumEntries<SearchKind> getEntries() {
        return ENTRIES;
    }

    public final String getValue() {
        return value;
    }
}
