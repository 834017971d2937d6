package app.ui5

import e2.v_2
import g2.d_2

/**
 * The draw block of a cached shadow: fills [size] (packed) from the top left with [shadow], a
 * gradient brush; a null brush draws nothing. Its one caller (app.profile.ui.DrawLayerLambda) gives
 * [kind] 0, the only kind.
 */
class DrawResultData(
    private val shadow: v_2?,
    private val size: Long,
    kind: Int,
) : (d_2) -> Unit {
    override fun invoke(scope: d_2) {
        if (shadow != null) d_2.N(scope, shadow, 0L, size, 1f, null, null, 3, 0)
    }
}
