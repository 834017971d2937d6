package app.ui.settings

import app.platform.DismissCallback

/** The Done action of the settings' text field card (TextFieldCard kinds 0 and 1): hides the keyboard. */
class MediaSyncWorker(private val keyboardController: DismissCallback, private val kind: Int) : (Any?) -> Unit {
    override fun invoke(scope: Any?) {
        keyboardController.hide()
    }
}
