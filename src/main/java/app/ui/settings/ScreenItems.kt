package app.ui.settings

/** A list's state: its selection goes to the pick (CallbackInvoker 12). */
data class ListState(val selection: Any?)

/** An entry of the settings' screen list: the screen that it opens. */
data class ScreenItem(val screen: String)

/** The settings' event that a screen of the list was picked (CallbackInvoker 13). */
data class ScreenSelected(val screen: String)
