package settings

import com.sysalin.tv.domain.model.FocusedPosterTrailerPlaybackTarget

/** The debug page's fixed items (app.ui.LambdaDispatcher2 kind 21): its headers and the progress indicator. */
object DebugSettingsSingletons {
    val popupHeader = "debug_popup_header"
    val progressHeader = "debug_progress_header"
    val progressIndicator = "debug_progress_indicator"
    val featureTogglesHeader = "debug_feature_toggles_header"
    val libraryHeader = "debug_library_header"
    val accountHeader = "debug_account_header"
}

/** One of the debug page's toggles and actions over its model and settings (app.ui.LambdaDispatcher2 kind 21, by [kind]). */
class DebugToggleContent(val model: DebugSettingsModel, val settings: h1.e3_2<Any?>, val kind: Int)

/** A stream setting's options (app.ui.LambdaDispatcher2 kind 23). */
class StreamSettingState(val options: List<Any?>)

/** The trailer target page's hero media (app.ui.LambdaDispatcher2 kind 22). */
class TrailerTargetContent(val target: FocusedPosterTrailerPlaybackTarget, val onSelect: (Any?) -> Any?, val kind: Int)

/** What the app icon picker tells (app.ui.LambdaDispatcher2 kind 26). */
enum class IconEvent { CHANGED }

/** The app icon picker's scope (app.ui.LambdaDispatcher2 kind 26): the events dispatched, in order. */
class AppCoroutineScope {
    val events = ArrayList<IconEvent>()

    fun dispatch(event: IconEvent) {
        events.add(event)
    }
}
