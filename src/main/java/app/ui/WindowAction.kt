package app.ui

import android.view.ViewGroup
import android.view.Window

/** A side effect on a dialog's window (ShuffleDialogContent, kind 1): the dialog fills the screen; no window, nothing. */
class WindowAction(private val window: Window?, private val kind: Int) : () -> Unit {
    override fun invoke() {
        window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
    }
}
