package app.catalog

import app.ui.scroll.ScrollSpec

/**
 * The browse page's rails' scroll (ConstraintsContent): a focused rail is kept [offsetPx] pixels
 * below the list's top; [parent] is the spec that was in place around it.
 */
class OffsetScrollSpec(val parent: ScrollSpec, val offsetPx: Float) : ScrollSpec {
    override fun calculateScrollDistance(offset: Float, size: Float, containerSize: Float): Float = offset - offsetPx
}
