package app.ui.settings

import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.Composer
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.tv.material3.Surface
import androidx.tv.material3.Text

/** A settings section's header (its title over its subtitle), in the form a restart lambda recomposes it (app.player.DispatchAction). */
object SectionHeader {
    /** The header before a group of the category chip row's tabs (RowItemComposable): a line with no title. */
    @JvmStatic
    @Suppress("UNUSED_PARAMETER")
    fun render(changed: Int, composer: Composer?) = Text("")

    @JvmStatic
    @Suppress("UNUSED_PARAMETER")
    fun render(changed: Int, defaults: Int, composer: Composer?, title: String, subtitle: String?, modifier: app.ui.modifier.Modifier?) =
        SettingsComponents.SettingsHeader(title, subtitle)

    /**
     * An openable section (app.ui.SectionListContent kind 1): its title over its description, clicked to
     * open or close; its content follows while it is open.
     */
    @Suppress("UNUSED_PARAMETER")
    operator fun invoke(title: String, description: String, expanded: Boolean, onToggle: () -> Unit, modifier: app.ui.modifier.Modifier,
                        icon: ImageVector?, focusRequester: c2.a0_2?, trailing: Any?, content: r1.s_2, composer: app.state.Composer, changed: Int) {
        Surface(onClick = onToggle, modifier = c2.d_2.d(modifier, focusRequester)) {
            Column {
                Text(text = title)
                Text(text = description)
            }
        }
        if (expanded) Column { content.invoke(this, composer, 0) }
    }
}
