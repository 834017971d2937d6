package components

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.runtime.compositionLocalOf
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import androidx.tv.material3.Text
import app.design.tokens.LayoutTokenDefaults
import app.ui5.PosterCardStyle
import com.sysalin.tv.domain.model.CardDepthStyle

/** A dialog over the screen: a title, an optional subtitle, then the content. */
@Composable
fun StandardBackdropDialog(
    onDismiss: () -> Unit,
    title: String,
    subtitle: String? = null,
    width: Dp = 420.dp,
    scrollable: Boolean = true,
    elevation: Dp = LayoutTokenDefaults.tokens.tonalElevation,
    content: @Composable () -> Unit,
) {
    Dialog(onDismissRequest = onDismiss) {
        Column(modifier = Modifier.width(width).padding(24.dp)) {
            Text(title)
            if (subtitle != null) Text(subtitle)
            content()
        }
    }
}

object PosterCardStyleDefaults {
    /** The poster card's sizes from the design tokens, with a slight scale on focus (the first commit's PosterCardDefaults). */
    val Standard: PosterCardStyle get() = app.ui5.PosterCardDefaults.getDefaultStyle()
}

/** The app's start: complete once the first screen has shown its content. */
class AppStartupState {
    var isComplete: Boolean = false
        private set

    fun markComplete() {
        isComplete = true
    }
}

val LocalAppStartupState = compositionLocalOf<AppStartupState?> { null }

/** Whether the start's loading screen stands in for a screen's own loading indicator. */
val LocalShowStartupLoading = compositionLocalOf { false }

/** A screen shows its loading overlay while loading, unless the start's loading screen is still up. */
fun shouldShowStartupLoading(showLoading: Boolean, showStartupLoading: Boolean, startupComplete: Boolean): Boolean =
    showLoading && (!showStartupLoading || startupComplete)

/** Which cards the screens draw with depth (the appearance settings' card depth). */
val LocalCardDepthStyle = compositionLocalOf { CardDepthStyle() }

/** Whether a screen leaves out its own loading indicator. */
val LocalHideLoadingIndicator = compositionLocalOf { false }

/** Whether posters show as wide (16:9) cards. */
val LocalUseLandscapePosters = compositionLocalOf { false }
