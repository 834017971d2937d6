/*
 * Helps apply video zoom modes: finding the video surface in a view tree, resetting its transform,
 * stepping to the next mode and computing per-axis scale factors from the container and video
 * aspect ratios.
 */
package app.player

import android.view.SurfaceView
import android.view.TextureView
import android.view.View
import android.view.ViewGroup

object ZoomModeUtils {

    fun labelFor(mode: OriginalMode, getString: app.ui.BoundFunction): String =
        getString.invoke(mode.labelRes) as String

    /**
     * Depth-first search returning the first SurfaceView or TextureView in child order, or null if
     * none exists.
     */
    fun findVideoView(root: View): View? {
        if (root is SurfaceView || root is TextureView) return root
        if (root is ViewGroup) {
            for (i in 0 until root.childCount) {
                val child = root.getChildAt(i)
                val found = findVideoView(child)
                if (found != null) return found
            }
        }
        return null
    }

    fun nextMode(current: OriginalMode): OriginalMode {
        val modes = OriginalMode.cycleOrder
        // Wraps from the last mode to the first; a mode absent from cycleOrder has index -1 and so
        // also yields the first entry.
        return modes[(modes.indexOf(current) + 1) % modes.size]
    }

    fun resetTransform(view: View) {
        view.scaleX = 1f
        view.scaleY = 1f
        view.translationX = 0f
        view.translationY = 0f
        // Pivots are centered only once the view has a size; a zero width or height leaves the
        // existing pivot in place.
        if (view.width > 0) view.pivotX = view.width / 2f
        if (view.height > 0) view.pivotY = view.height / 2f
    }

    fun zoomScaleFor(
        mode: OriginalMode,
        containerAspectRatio: Float,
        videoAspectRatio: Float?
    ): ComposableItemCard {
        // A non-positive container ratio means no scaling, and a missing or non-positive video
        // ratio makes every ratio-based mode fall back to (1, 1).
        if (containerAspectRatio <= 0f) return ComposableItemCard(1f, 1f)
        val ratio = videoAspectRatio?.takeIf { it > 0f }

        return when (mode) {
            OriginalMode.ORIGINAL -> ComposableItemCard(1f, 1f)
            OriginalMode.FIT -> {
                if (ratio != null) {
                    // FIT scales both axes by the larger ratio over the smaller, e.g. video 2.0 in
                    // container 1.6 gives 1.25, and video 1.33 in 1.6 gives about 1.2.
                    val fitW = if (ratio > containerAspectRatio) ratio / containerAspectRatio else containerAspectRatio / ratio
                    ComposableItemCard(fitW, fitW)
                } else ComposableItemCard(1f, 1f)
            }
            OriginalMode.FILL -> {
                if (ratio != null) {
                    // FILL scales one axis only: a wider video (2.0 in 1.6) gets (1, 1.25), a
                    // narrower one (1.33 in 1.6) gets about (1.2, 1).
                    if (ratio > containerAspectRatio) ComposableItemCard(1f, ratio / containerAspectRatio)
                    else ComposableItemCard(containerAspectRatio / ratio, 1f)
                } else ComposableItemCard(1f, 1f)
            }
            OriginalMode.ZOOM_115 -> ComposableItemCard(1.15f, 1.15f)
            OriginalMode.ZOOM_133 -> ComposableItemCard(1.33f, 1.33f)
            OriginalMode.STRETCH -> {
                if (ratio != null) {
                    // STRETCH scales uniformly only when the video is wider than the container,
                    // otherwise it leaves the scale at 1.
                    if (ratio > containerAspectRatio) {
                        val horizontalScale = ratio / containerAspectRatio
                        ComposableItemCard(horizontalScale, horizontalScale)
                    } else {
                        ComposableItemCard(1f, 1f)
                    }
                } else {
                    ComposableItemCard(1f, 1f)
                }
            }
            OriginalMode.AR_1_1 -> {
                if (ratio != null) {
                    // AR_1_1 is the mirror case, scaling uniformly by container over video only
                    // for a narrower video, e.g. 1.0 in 1.6 gives (1.6, 1.6).
                    if (ratio < containerAspectRatio) {
                        val horizontalScale = containerAspectRatio / ratio
                        ComposableItemCard(horizontalScale, horizontalScale)
                    } else {
                        ComposableItemCard(1f, 1f)
                    }
                } else {
                    ComposableItemCard(1f, 1f)
                }
            }
        }
    }
}
