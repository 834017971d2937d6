package app.player

import androidx.tv.material3.Text
import app.ui.settings.restartGroup

/** The player's side panels, as their restart lambdas call them (app.ui.ComposableLambda kind 2). */
object SidebarScreen {
    /** A side panel: its title over its content. */
    @JvmStatic
    fun Content(title: String, content: r1.s_2, composer: h1.o_2, changed: Int, defaults: Int) {
        Text(text = title)
        content.invoke(composer, 0)
    }

    /** A side panel's icon button: the icon's name on it; a click runs [onClick]. Its restart block is ChangedFlagsDispatcherLarge kind 2. */
    @JvmStatic
    fun SidebarIcon(icon: k2.e_2, onClick: Function0<*>, modifier: x1.q_2?, composer: h1.o_2?, changed: Int, defaults: Int) =
        (composer as app.state.Composer).restartGroup(app.party.ChangedFlagsDispatcherLarge(changed, defaults, 2, icon, onClick, modifier)) {
            androidx.tv.material3.Button(onClick = { onClick() }) { Text(text = icon.name) }
        }

    /**
     * The subtitles' panel (app.home.ScreenActionDispatcher kind 2, its restart block): bold and outline switches, each
     * handing the changed style to [onChange].
     */
    @JvmStatic
    @Suppress("UNUSED_PARAMETER")
    fun SettingsPanel(style: com.sysalin.tv.data.local.LocalSettingsStore, onChange: Function1<Any?, Any?>, modifier: x1.q_2?, enabled: Boolean,
                      composer: h1.o_2?, changed: Int) {
        app.ui.settings.SettingsComponents.ToggleRow("Bold", null, style.bold, { onChange(style.copy(bold = it)) }, enabled = enabled)
        app.ui.settings.SettingsComponents.ToggleRow("Outline", null, style.outlineEnabled, { onChange(style.copy(outlineEnabled = it)) }, enabled = enabled)
    }
}
