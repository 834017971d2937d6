package settings

/** The settings screen's sections that focus can be moved to by key (app.ui.MultiTaskLambda kind 22 focuses Contributors). */
enum class SettingsKey { Contributors }
