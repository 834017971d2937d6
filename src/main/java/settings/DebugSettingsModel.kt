package settings

/** The debug settings view model, as the settings' half of the package names it. */
typealias DebugSettingsModel = app.ui.settings.DebugSettingsViewModel
