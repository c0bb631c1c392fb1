/*
 * Three day kinds, each holding an uppercase value and a Polish-language title; getValue returns
 * the value and getTitle returns the title.
 */
package pl.zenteno.android.gazetki.obsalix.domain.repository;

import kotlin.enums.EnumEntriesKt;

public enum TypeOfSunday {
    HOLIDAY_TYPE("HOLIDAY", "Dzień bez handlu"),
    TRADING_SUNDAY_TYPE("TRADING_SUNDAY", "Niedziela handlowa"),
    NON_TRADING_SUNDAY_TYPE("NON_TRADING_SUNDAY", "Niedziela bez handlu");

    private static final kotlin.enums.EnumEntries<TypeOfSunday> ENTRIES = EnumEntriesKt.enumEntries(values());

    private final String value;
    /**
     * Fixed display text held in the constant rather than read from StringResources as
     * DingAction's titles are, so it does not change with locale.
     */
    private final String title;

    TypeOfSunday(String value, String title) {
        this.value = value;
        this.title = title;
    }

    public static kotlin.enums.EnumEntries<TypeOfSunday> getEntries() {
        return ENTRIES;
    }

    public final String getTitle() {
        return title;
    }

    public final String getValue() {
        return value;
    }
}
