// Stand-in for Compose's background and clickable modifiers under the app's copied names (see y).
package app.gesture

object Backgrounds {
    /** background(color, shape) */
    @JvmStatic
    fun background(modifier: app.ui.modifier.Modifier, color: Long, shape: Any?) = y.n_2.g(modifier, color, shape)
}

object Clickables {
    /** clickable(enabled, label, onClick) with defaults */
    @JvmStatic
    fun clickable(modifier: app.ui.modifier.Modifier, enabled: Boolean, label: String?, onClick: Function0<*>, defaults: Int) = y.y_2.b(modifier, enabled, label, onClick, defaults)
}
