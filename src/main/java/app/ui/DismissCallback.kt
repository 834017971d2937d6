package app.ui

/** Dismisses what is open (a dialog or menu over home) when a launch starts: [onClick] runs [onDismiss]. */
class DismissCallback(private val onDismiss: () -> Unit) {
    fun onClick() = onDismiss()
}
