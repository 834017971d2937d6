// Stand-in for Compose foundation's stylus handwriting under the copied names that
// app.auth.SyncCollector kind 9 calls: the text input session's view and input method manager,
// and the API 34 call that starts stylus handwriting on the view.
package app.input

import android.view.View
import android.view.inputmethod.InputMethodManager

class InputSession(@JvmField val view: View) {
    fun manager(): InputMethodManager = view.context.getSystemService(InputMethodManager::class.java)!!
}

object Api34Impl {
    fun startFor(manager: InputMethodManager, view: View) = manager.startStylusHandwriting(view)
}
