package app.ui.settings

import androidx.compose.runtime.Composable
import androidx.tv.material3.Text

/** Where an attribution's logo comes from. */
sealed interface AttributionIcon

data class DrawableIcon(val resId: Int) : AttributionIcon

data class RawIcon(val resId: Int) : AttributionIcon

data class UrlIcon(val url: String) : AttributionIcon

/** A provider or library that the app credits: its name, what it gives, its link and its logo. */
data class AttributionItem(val title: String, val body: String, val url: String, val icon: AttributionIcon?)

/** The headers of the settings pages. */
object SettingsHeaders {
    /** A page's title with its subtitle under it. */
    @JvmStatic
    fun TitleHeader(changed: Int, defaults: Int, composer: androidx.compose.runtime.Composer?, title: String, subtitle: String?,
                    modifier: app.ui.modifier.Modifier?) {
        SettingsComponents.SettingsHeader(title, subtitle)
    }
}

/** The sizes of the small status icons in settings rows. */
object StatusIconDefaults {
    const val size = 20f
}

/** The settings screens' content blocks that do not change, made once. */
object SettingsComposableSingletons {
    /** The essential playback page's title header. */
    @JvmField val itemHeaderContent = settings.SettingsComposableLambdas(3)

    /** The stepper's and the action row's button labels of a percentage dialog (SubtitleOpacityDialogBody): the first commit's variants 24 to 27. */
    @JvmField val decreaseLabel = settings.SettingsComposableLambdas(24)
    @JvmField val increaseLabel = settings.SettingsComposableLambdas(25)
    @JvmField val cancelLabel = settings.SettingsComposableLambdas(26)
    /** The diagnostics list's intro while no playback has left its diagnostics (DiagnosticsLazyContent): the first commit's variant 1. */
    @JvmField val diagnosticsEmptyIntro = settings.SettingsComposableLambdas(1)
    @JvmField val confirmLabel = settings.SettingsComposableLambdas(27)
}
