package app.insets

import android.view.View
import android.view.ViewGroup
import androidx.activity.ComponentActivity
import b1.d1_2
import b1.h2_2
import b1.j1_2
import b1.s1_2
import f.m0_2
import f.r_2
import r0.d_2

fun ComponentActivity.enableEdgeToEdgeLight() {
    val colorScheme = m0_2.e
    r_2.b(
        this,
        colorScheme.c(0),
        colorScheme.d(0, 0),
    )
}

fun ComponentActivity.enableEdgeToEdgeStyled(dark: Boolean = false) {
    val colorScheme = m0_2.e
    r_2.b(
        this,
        colorScheme.c(0),
        if (dark) colorScheme.c(0) else colorScheme.d(0, 0),
    )
}

fun ComponentActivity.enableEdgeToEdgeDark() {
    val colorScheme = m0_2.e
    r_2.b(
        this,
        colorScheme.d(0, 0),
        colorScheme.d(0, 0),
    )
}

fun ComponentActivity.enableEdgeToEdge(root: View) {
    s1_2.b(
        window,
        false,
    )
    j1_2.d(root)
}

fun View.applyInsetsMargins(
    consume: Boolean = true,
    top: Boolean = false,
    left: Boolean = false,
    right: Boolean = false,
    bottom: Boolean = false,
    additionalF: (View, d_2, EdgeSpacing, EdgeSpacing) -> Unit = { _, _, _, _ -> },
) {
    applyWindowInsets(this, consume) { v, windowInsets, initialPadding, initialMargin ->
        applyMargins(
            additionalF,
            top,
            left,
            right,
            bottom,
            v,
            windowInsets,
            initialPadding,
            initialMargin
        )
    }
}

fun View.applyInsetsPadding(
    consume: Boolean = true,
    top: Boolean = false,
    left: Boolean = false,
    right: Boolean = false,
    bottom: Boolean = false,
    additionalF: (View, d_2, EdgeSpacing, EdgeSpacing) -> Unit = { _, _, _, _ -> },
) {
    applyWindowInsets(this, consume) { v, windowInsets, initialPadding, initialMargin ->
        applyPadding(
            top,
            left,
            right,
            bottom,
            additionalF,
            v,
            windowInsets,
            initialPadding,
            initialMargin
        )
    }
}

private fun applyWindowInsets(
    view: View,
    consume: Boolean,
    additionalF: (View, h2_2, EdgeSpacing, EdgeSpacing) -> Unit,
) {
    // Padding and margins are captured once, before any insets arrive, so every later pass adds
    // insets to these originals instead of accumulating.
    val (initialPadding, initialMargin) = view.readPadding() to view.readMargins()
    d1_2.C0(view) { v, h2 ->
        onApplyInsets(
            additionalF,
            initialPadding,
            initialMargin,
            consume,
            v,
            h2
        )
    }
    // Insets only reach attached views, so a detached view defers its request until it is
    // attached.
    view.requestInsetsWhenAttached()
}

private fun onApplyInsets(
    additionalF: (View, h2_2, EdgeSpacing, EdgeSpacing) -> Unit,
    initialPadding: EdgeSpacing,
    initialMargin: EdgeSpacing,
    consume: Boolean,
    v: View,
    h2: h2_2,
): h2_2 {
    additionalF(v, h2, initialPadding, initialMargin)
    // With consume false, the received insets are returned unchanged.
    return when (consume) {
        false -> h2
        else -> h2_2.b
    }
}

private fun applyPadding(
    top: Boolean,
    left: Boolean,
    right: Boolean,
    bottom: Boolean,
    additionalF: (View, d_2, EdgeSpacing, EdgeSpacing) -> Unit,
    v: View,
    windowInsets: h2_2,
    initialPadding: EdgeSpacing,
    initialMargin: EdgeSpacing,
) {
    // insets.a, b, c and d are applied as left, top, right and bottom. For example, initial top
    // padding 8 plus b of 24 gives 32. A side left false keeps its initial value.
    val insets = windowInsets.f(h2_2.n_2.e() or h2_2.n_2.a())
    v.setPadding(
        initialPadding.left + if (left) insets.a else 0,
        initialPadding.top + if (top) insets.b else 0,
        initialPadding.right + if (right) insets.c else 0,
        initialPadding.bottom + if (bottom) insets.d else 0,
    )
    // The callback gets the combined insets and the captured originals, not the current padding.
    additionalF(v, insets, initialPadding, initialMargin)
}

private fun applyMargins(
    additionalF: (View, d_2, EdgeSpacing, EdgeSpacing) -> Unit,
    top: Boolean,
    left: Boolean,
    right: Boolean,
    bottom: Boolean,
    v: View,
    windowInsets: h2_2,
    initialPadding: EdgeSpacing,
    initialMargin: EdgeSpacing,
) {
    val insets = windowInsets.f(h2_2.n_2.e() or h2_2.n_2.a())
    (v.layoutParams as ViewGroup.MarginLayoutParams).let {
        it.topMargin = initialMargin.top + if (top) insets.b else 0
        it.leftMargin = initialMargin.left + if (left) insets.a else 0
        it.rightMargin = initialMargin.right + if (right) insets.c else 0
        it.bottomMargin = initialMargin.bottom + if (bottom) insets.d else 0
        // Reassigning layoutParams requests a new layout; changing the fields alone would not.
        v.layoutParams = it
    }
    additionalF(v, insets, initialPadding, initialMargin)
}

/**
 * A view without margin layout params reads as zero margins on every side.
 */
private fun View.readMargins() = EdgeSpacing(
    left = (layoutParams as? ViewGroup.MarginLayoutParams)?.leftMargin ?: 0,
    top = (layoutParams as? ViewGroup.MarginLayoutParams)?.topMargin ?: 0,
    right = (layoutParams as? ViewGroup.MarginLayoutParams)?.rightMargin ?: 0,
    bottom = (layoutParams as? ViewGroup.MarginLayoutParams)?.bottomMargin ?: 0,
)

private fun View.readPadding() = EdgeSpacing(
    left = paddingLeft,
    top = paddingTop,
    right = paddingRight,
    bottom = paddingBottom,
)

private fun View.requestInsetsWhenAttached() {
    if (isAttachedToWindow) {
        requestApplyInsets()
    } else {
        addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
            override fun onViewAttachedToWindow(v: View) {
                // The listener removes itself first, so the request fires on the first attach
                // only.
                v.removeOnAttachStateChangeListener(this)
                v.requestApplyInsets()
            }

            override fun onViewDetachedFromWindow(v: View) = Unit
        })
    }
}
