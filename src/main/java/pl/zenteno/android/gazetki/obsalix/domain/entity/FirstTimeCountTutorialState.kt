/*
 * Holds mutable first-time and loading-count tutorial flags; toString prints them under the label
 * Tutorial305 rather than the class name.
 */
package pl.zenteno.android.gazetki.obsalix.domain.entity

data class FirstTimeCountTutorialState(

    var isShowForFirstTime: Boolean,
    var countOfLoading: Int,
    var isShowByCount: Boolean,
) {
    override fun toString(): String {
        return "Tutorial305(isShowForFirstTime=$isShowForFirstTime, countOfLoading=$countOfLoading, isShowByCount=$isShowByCount)"
    }
}
