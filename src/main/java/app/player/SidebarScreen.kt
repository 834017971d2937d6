package app.player

import androidx.tv.material3.Text

/** The player's side panels, as their restart lambdas call them (app.ui.ComposableLambda kind 2). */
object SidebarScreen {
    /** A side panel: its title over its content. */
    @JvmStatic
    fun Content(title: String, content: r1.s_2, composer: h1.o_2, changed: Int, defaults: Int) {
        Text(text = title)
        content.invoke(composer, 0)
    }

    /** A side panel's icon button: the icon's name on it; a click runs [onClick]. */
    @JvmStatic
    @Suppress("UNUSED_PARAMETER")
    fun SidebarIcon(icon: k2.e_2, onClick: Function0<*>, modifier: x1.q_2?, composer: h1.o_2?, changed: Int, defaults: Int) =
        androidx.tv.material3.Button(onClick = { onClick() }) { Text(text = icon.name) }
}
