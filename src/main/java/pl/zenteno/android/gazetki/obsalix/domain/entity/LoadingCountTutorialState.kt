/*
 * Holds a mutable loading counter and show flag, which toString prints under the label
 * Tutorial304.
 */
package pl.zenteno.android.gazetki.obsalix.domain.entity

data class LoadingCountTutorialState(

    var countOfLoading: Int,
    var isShowByCount: Boolean,
) {
    override fun toString(): String {
        return "Tutorial304(countOfLoading=$countOfLoading, isShowByCount=$isShowByCount)"
    }
}
