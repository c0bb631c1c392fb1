/*
 * Lists notification states and maps a stored ordinal integer back to a state, with NEW as the
 * default.
 */
package pl.zenteno.android.gazetki.obsalix.domain.entity

enum class DingNotificationState {
    NEW,
    VIEWED,
    READ;

    companion object {
        private val map = values().associateBy(DingNotificationState::ordinal)
        fun fromInt(i: Int) = map[i] ?: NEW
    }
}
