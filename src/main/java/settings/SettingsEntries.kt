package settings

/** A settings section that an entry of the settings list opens (no file of the first commit names its constants here). */
enum class SettingsCategory

/** How a settings entry opens its section: Inline shows it beside the list. */
enum class SettingsPresentation { Inline }

/** One entry of the settings list: the section it opens, and how. */
data class SettingsEntry(val category: SettingsCategory, val presentation: SettingsPresentation)

/** The appearance settings' view model under the name that the theme picker uses. */
typealias SettingsViewModel = app.ui.settings.AppIconSetter
