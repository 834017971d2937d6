/*
 * Chooses by selector between two watched-set checks on a MetaPreview and a focus-driven scale for
 * a graphics layer, reading the two state holders it was built with.
 */
package app.library.ui

import app.motion.focusProgress
import com.sysalin.tv.domain.model.MetaPreview

internal class ShelfItemLambda(
    val primaryState: h1.e3_2<*>,
    val secondaryState: h1.e3_2<*>,
    val selector: Int
) : (Any) -> Any {

    override fun invoke(param: Any): Any {
        return when (selector) {
            0 -> {
                val preview = param as MetaPreview
                ((if (!preview.apiType.equals("series", ignoreCase = true) &&
                    !preview.apiType.equals("tv", ignoreCase = true)
                ) secondaryState else primaryState).value as Set<*>).contains(preview.id)
            }
            1 -> {
                val preview = param as MetaPreview
                // Unlike selector 0, only the exact, case-sensitive "movie" picks primaryState;
                // "Movie" and every other type go to secondaryState.
                if (preview.apiType == "movie") {
                    (primaryState.value as Set<*>).contains(preview.id)
                } else {
                    (secondaryState.value as Set<*>).contains(preview.id)
                }
            }
            else -> {
                val layer = param as e2.t0_2
                val progress = focusProgress(primaryState)
                layer.b((secondaryState.value as Number).toFloat())
                // Scales from 0.92 up to 1.0 with the progress, anchored at the top-left corner
                val scale = progress * 0.08f + 0.92f
                layer.t(scale)
                layer.u(scale)
                layer.A(e2.g0_2.i(0.0f, 0.0f))
                Unit
            }
        }
    }
}
