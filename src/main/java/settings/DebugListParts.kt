package settings


/** The debug page's fixed items (app.ui.LambdaDispatcher2 kind 21): its headers and the progress indicator (app.profile.ui.SettingsLambda 24 to 29, in their order). */
object DebugSettingsSingletons {
    val popupHeader = app.profile.ui.SettingsLambda(24)
    val progressHeader = app.profile.ui.SettingsLambda(25)
    val progressIndicator = app.profile.ui.SettingsLambda(26)
    val featureTogglesHeader = app.profile.ui.SettingsLambda(27)
    val libraryHeader = app.profile.ui.SettingsLambda(28)
    val accountHeader = app.profile.ui.SettingsLambda(29)
}

/** One of the debug page's toggles and actions over its model and settings (app.ui.LambdaDispatcher2 kind 21): the first commit's rows. */
typealias DebugToggleContent = app.ui.settings.DebugSettingsItems

/** A stream setting's options (app.ui.LambdaDispatcher2 kind 23). */
class StreamSettingState(val options: List<Any?>)

/** The trailer target chips' hero media (app.ui.LambdaDispatcher2 kind 22): the first commit's ComposeSectionRenderer kind 4. */
typealias TrailerTargetContent = app.ui.settings.ComposeSectionRenderer

/** What the app icon picker tells (app.ui.LambdaDispatcher2 kind 26). */
enum class IconEvent { CHANGED }

/** The app icon picker's scope (app.ui.LambdaDispatcher2 kind 26): the events dispatched, in order. */
class AppCoroutineScope {
    val events = ArrayList<IconEvent>()

    fun dispatch(event: IconEvent) {
        events.add(event)
    }
}
