package app.ui.options

/** The options list's choices (app.ui.ScreenLambda's last kind lists them in this order); no first-commit line names them. */
enum class OptionType

/** The options list's view model. */
class OptionsViewModel : androidx.lifecycle.ViewModel()
