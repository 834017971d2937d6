package app.common

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.ui.Modifier
import app.design.tokens.LayoutTokenDefaults

/** Views that several screens share. */
object CommonViews {
    /** The space under a screen's content (the main layout's route screen), a content padding high. */
    @JvmStatic
    fun footer(changed: Int, composer: Any?) {
        Spacer(modifier = Modifier.height(LayoutTokenDefaults.tokens.contentPadding))
    }
}
