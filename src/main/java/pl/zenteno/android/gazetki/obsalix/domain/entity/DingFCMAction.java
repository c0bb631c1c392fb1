/*
 * Five actions with integer codes. The codes are not unique: OFFER and CONTRACTOR both carry 2, so
 * the code alone cannot tell those two apart.
 */
package pl.zenteno.android.gazetki.obsalix.domain.entity;

import kotlin.enums.EnumEntriesKt;

public enum DingFCMAction {
    LEAFLET(1),
    OFFER(2),
    CONTRACTOR(2),
    LINK(3),
    OTHER(4);

    private static final kotlin.enums.EnumEntries<DingFCMAction> ENTRIES = EnumEntriesKt.enumEntries(values());

    private final int type;

    DingFCMAction(int type) {
        this.type = type;
    }

    public static kotlin.enums.EnumEntries<DingFCMAction> getEntries() {
        return ENTRIES;
    }

    public final int getType() {
        return type;
    }
}
