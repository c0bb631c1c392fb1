/*
 * Three outcome states, RUNNING, SUCCESS and FAILED, exposed as one fixed list in declaration
 * order.
 */
package pl.zenteno.android.gazetki.obsalix.domain;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum Status {
    RUNNING,
    SUCCESS,
    FAILED;

    private static final EnumEntries<Status> ENTRIES = EnumEntriesKt.enumEntries(values());

    public static EnumEntries<Status> getEntries() {
        return ENTRIES;
    }
}
