package app.ui.settings

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable

/** The settings dialogs' shared parts. */
object DialogComponents {
    /** A dialog's buttons, in a row under its fields. */
    @Composable
    fun dialogButtons(content: @Composable RowScope.() -> Unit) {
        Row { content() }
    }
}
