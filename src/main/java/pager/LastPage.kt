package pager

/**
 * Where a full-screen page of the viewer may be drawn: pageRange holds the space kept free above
 * it (first) and below it (second), in pixels, for the bars over the pages.
 */
data class LastPage(val pageRange: Pair<Int, Int>) {

    fun topMargin(): Int = pageRange.first

    fun bottomMargin(): Int = pageRange.second
}
