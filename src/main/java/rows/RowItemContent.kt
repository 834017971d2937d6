package rows

import androidx.compose.foundation.layout.Box

/**
 * One loading placeholder of a row (app.ui.EpisodeIndex hands five of them to a lazy row): a box
 * filled with the row's shimmer [brush]; [width] is the placeholder's packed size.
 */
class RowItemContent(val width: Long, val brush: e2.k0_2) : Function4<Any?, Any?, Any?, Any?, Unit> {
    override fun invoke(scope: Any?, index: Any?, composer: Any?, changed: Any?) {
        Box(y.n_2.f(x1.n_2.b, brush, e2.g0_2.b, 6))
    }
}
