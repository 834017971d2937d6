package app.ui.settings

/** The language chosen on the TMDB page, handed to the step that saves it. */
class PreferenceBinder(val language: String)
