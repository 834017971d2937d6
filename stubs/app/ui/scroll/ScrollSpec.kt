// Stand-in for Compose foundation's BringIntoViewSpec and its composition local under the copied
// names that the TMDB browse page uses (app.ui.scroll.ScrollSpec, LocalScrollSpec): how far a
// lazy list scrolls to bring a focused item into view. Nothing measures here, so no list asks it.
package app.ui.scroll

import androidx.compose.runtime.compositionLocalOf

fun interface ScrollSpec {
    /** The distance to scroll for an item at [offset] of [size] in a container of [containerSize]. */
    fun calculateScrollDistance(offset: Float, size: Float, containerSize: Float): Float
}

/** The default: no scroll while the item is whole in view, else to its start. */
val LocalScrollSpec = compositionLocalOf<ScrollSpec> {
    ScrollSpec { offset, size, containerSize -> if (offset >= 0f && offset + size <= containerSize) 0f else offset }
}
