package app.insets

/**
 * The padding or margins of a view on each side, in pixels, as read before any insets are added.
 */
data class EdgeSpacing(
    val left: Int,
    val top: Int,
    val right: Int,
    val bottom: Int,
)
