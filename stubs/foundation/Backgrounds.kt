// Stand-in for Compose foundation's background modifier under the app's copied name (package foundation).
package foundation

object Backgrounds {
    @JvmStatic
    fun background(modifier: app.ui.modifier.Modifier, color: Long, shape: Any?) = y.n_2.g(modifier, color, shape)
}

/** background and Image under another copied name (y.n_2's). */
object FoundationComposables {
    @JvmStatic
    fun background(modifier: app.ui.modifier.Modifier, color: Long, shape: Any?) = y.n_2.g(modifier, color, shape)

    @JvmStatic
    fun image(painter: Any?, contentDescription: String?, modifier: app.ui.modifier.Modifier?, alignment: Any?, contentScale: Any?, alpha: Float,
              colorFilter: Any?, composer: androidx.compose.runtime.Composer?, changed: Int, defaults: Int) =
        y.n_2.c(painter, contentDescription, modifier, alignment, contentScale, alpha, colorFilter, composer, changed, defaults)
}

/** background and verticalScroll under the copied name that app/ui/UiContentLambda calls (y.n_2's). */
object FoundationModifiers {
    @JvmStatic
    fun background(modifier: app.ui.modifier.Modifier, color: Long, shape: Any?) = y.n_2.g(modifier, color, shape)

    @JvmStatic
    fun verticalScroll(modifier: app.ui.modifier.Modifier, state: y.j2_2, enabled: Boolean) = y.n_2.s(modifier, state, enabled)
}

/** ScrollState under this copied name. */
typealias ScrollState = y.j2_2
