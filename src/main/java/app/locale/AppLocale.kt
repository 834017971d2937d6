package app.locale

/** The app's chosen language tag ("" for the system's), as saved under "locale_tag" (app.ui.ScreenLambda kind 18): language.AppLanguage's tag. */
object AppLocale {
    var currentTag: String
        get() = language.AppLanguage.selectedTag
        set(value) { language.AppLanguage.selectedTag = value }
}
