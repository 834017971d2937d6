package preferences

import androidx.tv.material3.Surface

/** The preference rows that Java restart blocks call by this name (ui2.ComposeBlock). */
object PreferenceKeys {
    /** A preference row: a click runs [onClick] while [enabled]. */
    @JvmStatic
    fun PreferenceRow(modifier: x1.q_2?, onClick: () -> Unit, enabled: Boolean, composer: h1.o_2?, changed: Int) {
        Surface(onClick = onClick, modifier = modifier ?: androidx.compose.ui.Modifier, enabled = enabled) {}
    }
}
