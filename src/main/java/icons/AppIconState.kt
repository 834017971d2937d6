package icons

/** The app icon picker's state under the name app.ui.LambdaDispatcher2 kind 26 reads it by: the picker's own (ButtonState). */
typealias AppIconState = ui.compose.ButtonState
