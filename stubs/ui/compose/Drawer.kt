// Stand-in for the app's copies of TV Material's names: the drawer's value (ChannelState) and state
// (ConnectivityMonitor), and Button
// and clickable Surface (i1_2), the same as y5's.
package ui.compose

/** DrawerValue */
enum class ChannelState { Closed, Open }

/** DrawerState */
open class ConnectivityMonitor(initial: ChannelState) : y5.g0_2(initial)

typealias h0_2 = ChannelState

/** DrawerState under the copied name */
typealias g0_2 = y5.g0_2

object i1_2 {
    /** Button */
    @JvmStatic
    fun a(
        onClick: Function0<*>?, modifier: app.ui.modifier.Modifier?, enabled: Boolean, scale: Any?, shape: Any?, colors: Any?, border: Any?,
        contentPadding: Any?, content: Any?, composer: androidx.compose.runtime.Composer?, changed: Int, changed1: Int, defaults: Int
    ) = y5.i1_2.a(onClick, modifier, enabled, scale, shape, colors, border, contentPadding, content, composer, changed, changed1, defaults)

    /** clickable Surface */
    @JvmStatic
    fun c(
        onClick: Function0<*>?, modifier: app.ui.modifier.Modifier?, enabled: Any?, shape: Any?, colors: Any?, scale: Any?, border: Any?, glow: Any?,
        interaction: Any?, content: Any?, composer: androidx.compose.runtime.Composer?, changed: Int, changed1: Int
    ) = y5.i1_2.c(onClick, modifier, enabled, shape, colors, scale, border, glow, interaction, content, composer, changed, changed1)

    /** NavigationDrawer */
    @JvmStatic
    fun g(drawerContent: Any?, modifier: app.ui.modifier.Modifier?, drawerState: y5.g0_2?, scrim: Any?, content: Any?,
          composer: androidx.compose.runtime.Composer?, changed: Int) = y5.i1_2.g(drawerContent, modifier, drawerState, scrim, content, composer, changed)
}
