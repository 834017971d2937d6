package widgets

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.tv.material3.Button

/** The dialogs' text buttons, in the flat form the copied dialog rows call them. */
object Buttons {
    /**
     * A button running [onClick] that shows [content]. Bit 3 (8) of [defaults] set means [enabled]
     * was not given, so the button is enabled; the style arguments keep the theme's.
     */
    @JvmStatic
    fun textButton(
        onClick: () -> Unit,
        modifier: app.ui.modifier.Modifier?,
        enabled: Boolean,
        shape: Any?,
        colors: Any?,
        border: Any?,
        contentPadding: Any?,
        interactionSource: Any?,
        content: @Composable RowScope.() -> Unit,
        composer: Composer,
        changed: Int,
        changed1: Int,
        defaults: Int,
    ) {
        Button(onClick = onClick, modifier = modifier ?: androidx.compose.ui.Modifier, enabled = enabled || defaults and 8 != 0) { content() }
    }
}
