package app.ui.settings

/** Whether the debrid settings' advanced section is opened (BellebexSettingsItem2 shows it unless Idle). */
enum class SearchState { Idle, Open }
