package settings

/** A settings section that an entry of the settings list opens: the settings screen's sections (ScreenContentLambda kind 2 opens INTEGRATION at its hub). */
typealias SettingsCategory = app.ui.settings.UiState

/** How a settings entry opens its section: Inline shows it beside the list, External hands it to an outside handler (ScreenContentLambda kind 2). */
enum class SettingsPresentation { Inline, External }

/** One entry of the settings list: the section it opens, and how. */
data class SettingsEntry(val category: SettingsCategory, val presentation: SettingsPresentation) {
    /** The section's place (app/ui/UiContentLambda kind 7 keys a row's click on it). */
    val ordinal: Int get() = category.ordinal
}

/** The appearance settings' view model under the name that the theme picker uses. */
typealias SettingsViewModel = app.ui.settings.AppIconSetter
