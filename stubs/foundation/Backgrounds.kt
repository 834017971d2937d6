// Stand-in for Compose foundation's background modifier under the app's copied name (package foundation).
package foundation

object Backgrounds {
    @JvmStatic
    fun background(modifier: app.ui.modifier.Modifier, color: Long, shape: Any?) = y.n_2.g(modifier, color, shape)
}
