package app.ui

import androidx.compose.runtime.MutableState

/** The reader's press-and-hold (ReaderKeyHandler) is the remote's: app.input.MediaKeyDispatcher. */
typealias ClickLambdaHolder = app.input.MediaKeyDispatcher

/** A hold's action there: the pressed flag set, then the callback (ToggleStateAction's kind 1). */
typealias ClickLambda = ToggleStateAction

/** The keys whose hold runs the reader's action: select and enter (app.home.KeyFilter). */
object ReaderKeyDefaults {
    @JvmField
    val config: (Int) -> Boolean = app.home.KeyFilter.INSTANCE
}

/** ReaderKeyHandler's key helpers. */
object ListEditor {
    /** Whether [keyCode] is one whose hold the reader handles, and whose release ends it: select or enter. */
    fun isNavigationKey(keyCode: Int): Boolean = Launcher.isSelectKey(keyCode)

    fun setPressed(state: MutableState<Boolean>, pressed: Boolean) {
        state.value = pressed
    }
}
