/*
 * Sets up edge-to-edge drawing and shifts views clear of system bars, display cutouts and
 * optionally the keyboard. The activity helpers choose status and navigation bar styles, or turn
 * off decor fitting and request an insets pass. The view helpers record the view's padding and
 * margins once. They then install an insets listener that adds the chosen inset sides on top of
 * those recorded values. Each public flag set is folded into four per-side booleans before the
 * shared listener code runs. Insets are consumed by default, so views below the one that handles
 * them receive none.
 */
package app.insets

import android.view.View
import android.view.ViewGroup
import androidx.activity.ComponentActivity
import androidx.activity.SystemBarStyle
import androidx.activity.enableEdgeToEdge as enableEdgeToEdgeWith
import androidx.core.graphics.Insets
import androidx.core.view.ViewCompat
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat

/**
 * The first style passed goes to the status bar and the second to the navigation bar. Here the
 * status bar gets the dark style (light icons) and the navigation bar the light style (dark
 * icons), both with scrim 0.
 */
fun ComponentActivity.enableEdgeToEdgeLight() {
    val colorScheme = SystemBarStyle
    enableEdgeToEdgeWith(
        colorScheme.dark(0),
        colorScheme.light(0, 0),
    )
}

/**
 * The navigation bar turns dark only when dark is true and light is false. With the defaults,
 * dark=true makes light false, so the bar is dark; dark=true with light=true gives the light bar.
 * The status bar is always styled dark.
 */
fun ComponentActivity.enableEdgeToEdgeStyled(dark: Boolean = false, light: Boolean = !dark) {
    val colorScheme = SystemBarStyle
    enableEdgeToEdgeWith(
        colorScheme.dark(0),
        if (dark && !light) colorScheme.dark(0) else colorScheme.light(0, 0),
    )
}

/**
 * Passes only dark, so light falls back to !dark and dark=true always selects the dark navigation
 * bar.
 */
fun enableEdgeToEdgeStyled(activity: ComponentActivity, dark: Boolean = false) = activity.enableEdgeToEdgeStyled(dark)

fun ComponentActivity.enableEdgeToEdgeDark() {
    val colorScheme = SystemBarStyle
    enableEdgeToEdgeWith(
        colorScheme.dark(0),
        colorScheme.dark(0),
    )
}

@JvmName("enableEdgeToEdgeDarkOf")
fun enableEdgeToEdgeDark(activity: ComponentActivity) = activity.enableEdgeToEdgeDark()

/**
 * With decor fitting off, the window draws behind the system bars. Positioning content then falls
 * to insets listeners, such as those installed by the helpers below.
 */
fun ComponentActivity.enableEdgeToEdge(root: View) {
    WindowCompat.setDecorFitsSystemWindows(
        window,
        false,
    )
    // Requests an insets dispatch so listeners already on root run against the new window layout.
    ViewCompat.requestApplyInsets(root)
}

@JvmName("enableEdgeToEdgeOf")
fun enableEdgeToEdge(activity: ComponentActivity, root: View) = activity.enableEdgeToEdge(root)

fun View.applyInsetsMargins(
    consume: Boolean = true,
    top: Boolean = false,
    left: Boolean = false,
    right: Boolean = false,
    bottom: Boolean = false,
    // The screens name some sides their own way: bottomPadding is the bottom side, applyTop the top
    // side, and excludeAll leaves every side as it is.
    bottomPadding: Boolean = false,
    applyTop: Boolean = false,
    excludeAll: Boolean = false,
    additionalF: (View, Insets, EdgeSpacing, EdgeSpacing) -> Unit = { _, _, _, _ -> },
) {
    // A side gets its inset when either of its flags is set, unless excludeAll is true. For
    // example, applyTop=true with excludeAll=true leaves the top margin at its recorded value.
    applyWindowInsets(this, consume) { v, windowInsets, initialPadding, initialMargin ->
        applyMargins(
            additionalF,
            (top || applyTop) && !excludeAll,
            left && !excludeAll,
            right && !excludeAll,
            (bottom || bottomPadding) && !excludeAll,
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
    // The screens name the bottom side their own way (padBottom, saveTopBottom, applyFab,
    // bottomnavbarheight, navigationBar); ime and applyTakeIme pad the bottom by the keyboard too.
    padBottom: Boolean = false,
    saveTopBottom: Boolean = false,
    applyFab: Boolean = false,
    bottomnavbarheight: Boolean = false,
    navigationBar: Boolean = false,
    ime: Boolean = false,
    applyTakeIme: Boolean = false,
    additionalF: (View, Insets, EdgeSpacing, EdgeSpacing) -> Unit = { _, _, _, _ -> },
) {
    // Any bottom alias pads the bottom. With ime or applyTakeIme, the keyboard inset also joins
    // the inset types, so an open keyboard can raise the bottom padding.
    val withIme = ime || applyTakeIme
    applyWindowInsets(this, consume) { v, windowInsets, initialPadding, initialMargin ->
        applyPadding(
            top,
            left,
            right,
            bottom || padBottom || saveTopBottom || applyFab || bottomnavbarheight || navigationBar || withIme,
            withIme,
            additionalF,
            v,
            windowInsets,
            initialPadding,
            initialMargin
        )
    }
}

/**
 * Installs the listener used by both padding and margin helpers. It replaces any insets listener
 * previously set on the view through ViewCompat.
 */
private fun applyWindowInsets(
    view: View,
    consume: Boolean,
    additionalF: (View, WindowInsetsCompat, EdgeSpacing, EdgeSpacing) -> Unit,
) {
    // Padding and margins are captured once, at install time. Each later dispatch adds insets to
    // these originals instead of to values from the last pass, so repeated dispatches never stack
    // the insets.
    val (initialPadding, initialMargin) = view.readPadding() to view.readMargins()
    ViewCompat.setOnApplyWindowInsetsListener(view) { v, h2 ->
        onApplyInsets(
            additionalF,
            initialPadding,
            initialMargin,
            consume,
            v,
            h2
        )
    }
    // The dispatch is requested now, or deferred until the view has a window, so the first layout
    // gets insets.
    view.requestInsetsWhenAttached()
}

private fun onApplyInsets(
    additionalF: (View, WindowInsetsCompat, EdgeSpacing, EdgeSpacing) -> Unit,
    initialPadding: EdgeSpacing,
    initialMargin: EdgeSpacing,
    consume: Boolean,
    v: View,
    h2: WindowInsetsCompat,
): WindowInsetsCompat {
    additionalF(v, h2, initialPadding, initialMargin)
    // CONSUMED stops the insets reaching children; with consume=false the same insets are passed
    // on unchanged.
    return when (consume) {
        false -> h2
        else -> WindowInsetsCompat.CONSUMED
    }
}

private fun applyPadding(
    top: Boolean,
    left: Boolean,
    right: Boolean,
    bottom: Boolean,
    withIme: Boolean,
    additionalF: (View, Insets, EdgeSpacing, EdgeSpacing) -> Unit,
    v: View,
    windowInsets: WindowInsetsCompat,
    initialPadding: EdgeSpacing,
    initialMargin: EdgeSpacing,
) {
    // insets.left, top, right and bottom are applied as left, top, right and bottom. For example,
    // initial top padding 8 plus top of 24 gives 32. A side left false keeps its initial value.
    val types = WindowInsetsCompat.Type.systemBars() or WindowInsetsCompat.Type.displayCutout()
    // Combined types give, per side, the largest inset among them. With a navigation bar bottom of
    // 48 and a keyboard of 300, the bottom becomes 300.
    val insets = windowInsets.getInsets(if (withIme) types or WindowInsetsCompat.Type.ime() else types)
    v.setPadding(
        initialPadding.left + if (left) insets.left else 0,
        initialPadding.top + if (top) insets.top else 0,
        initialPadding.right + if (right) insets.right else 0,
        initialPadding.bottom + if (bottom) insets.bottom else 0,
    )
    additionalF(v, insets, initialPadding, initialMargin)
}

private fun applyMargins(
    additionalF: (View, Insets, EdgeSpacing, EdgeSpacing) -> Unit,
    top: Boolean,
    left: Boolean,
    right: Boolean,
    bottom: Boolean,
    v: View,
    windowInsets: WindowInsetsCompat,
    initialPadding: EdgeSpacing,
    initialMargin: EdgeSpacing,
) {
    // Margins never include the keyboard. The view's layoutParams must be MarginLayoutParams,
    // because the cast below is unchecked.
    val insets = windowInsets.getInsets(WindowInsetsCompat.Type.systemBars() or WindowInsetsCompat.Type.displayCutout())
    (v.layoutParams as ViewGroup.MarginLayoutParams).let {
        it.topMargin = initialMargin.top + if (top) insets.top else 0
        it.leftMargin = initialMargin.left + if (left) insets.left else 0
        it.rightMargin = initialMargin.right + if (right) insets.right else 0
        it.bottomMargin = initialMargin.bottom + if (bottom) insets.bottom else 0
        // Setting layoutParams again makes the view request a new layout, so the changed margins
        // take effect.
        v.layoutParams = it
    }
    // Runs after the margins are set, so the callback can adjust them further with the same
    // insets.
    additionalF(v, insets, initialPadding, initialMargin)
}

/**
 * Views without margin layout params record zero margins instead of failing.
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

/**
 * A detached view gets no dispatch, so the request waits for attachment.
 */
private fun View.requestInsetsWhenAttached() {
    if (isAttachedToWindow) {
        requestApplyInsets()
    } else {
        addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
            override fun onViewAttachedToWindow(v: View) {
                // The listener removes itself first, so it fires on the first attach only.
                v.removeOnAttachStateChangeListener(this)
                v.requestApplyInsets()
            }

            override fun onViewDetachedFromWindow(v: View) = Unit
        })
    }
}

/**
 * Non-extension form that exposes only consume and the four plain sides; the bottom aliases and
 * the keyboard stay off.
 */
fun applyInsetsPadding(
    view: View,
    consume: Boolean = true,
    top: Boolean = false,
    left: Boolean = false,
    right: Boolean = false,
    bottom: Boolean = false,
) = view.applyInsetsPadding(consume, top, left, right, bottom)
