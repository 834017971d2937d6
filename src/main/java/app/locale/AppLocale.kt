package app.locale

/** The app's chosen language tag ("" for the system's), as saved under "locale_tag" (app.ui.ScreenLambda kind 18). */
object AppLocale {
    @JvmField var currentTag: String = ""
}
