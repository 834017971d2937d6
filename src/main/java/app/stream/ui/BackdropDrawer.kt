/*
 * A draw callback that passes the stored brush to g2.d_2.N with fixed arguments, whatever kind it
 * holds.
 */
package app.stream.ui

/**
 * Draws the brush behind the content.
 */
class BackdropDrawer(
    private val brush: e2.k0_2,
    private val kind: Int,
) : Function1<g2.d_2, Unit> {

    override fun invoke(drawScope: g2.d_2) {
        when (kind) {
            0 -> g2.d_2.N(drawScope, brush, 0L, 0L, 0f, null, null, 0, 126)
            else -> g2.d_2.N(drawScope, brush, 0L, 0L, 0f, null, null, 0, 126)
        }
    }

}
