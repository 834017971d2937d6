/*
 * Acts as a key-event function object whose private fields are reused differently depending on
 * which secondary constructor built it, with `invoke` casting them back according to `checkId`.
 * For checkId 0 the fields hold a pressed flag, a go-back callback and a ClickLambdaHolder. For
 * checkId 1 they hold a press counter, a ConnectivityMonitor and a visibility flag. `invoke`
 * returns true when it consumes the event.
 */
package app.ui

import android.view.KeyEvent
import androidx.compose.runtime.MutableState

/**
 * Key handler shared by two call sites: [checkId] 0 handles the menu/navigation keys of the
 * reader, any other value closes the panel on its close key.
 */
class ReaderKeyHandler private constructor(
    private val checkId: Int,
    private val isImageView: Boolean,
    private val showUI: MutableState<*>,
    private val currentContentType: Any?,
    private val cnx: Any
) : (Any?) -> Boolean {

    /**
     * Builds the checkId 0 variant. `goBackLeft` is stored in the `currentContentType` slot and
     * the holder in `cnx`.
     */
    constructor(
        isImageView: Boolean,
        goBackLeft: Function0<Unit>?,
        cnx: ClickLambdaHolder,
        showUI: MutableState<Boolean>
    ) : this(0, isImageView, showUI, goBackLeft, cnx)

    /**
     * Builds the checkId 1 variant. `pressCount` goes into the `showUI` slot, the monitor into
     * `currentContentType`, and `visible` into `cnx`.
     */
    constructor(
        isImageView: Boolean,
        monitor: ConnectivityMonitor,
        pressCount: MutableState<Int>,
        visible: MutableState<Boolean>
    ) : this(1, isImageView, pressCount, monitor, visible)

    @Suppress("UNCHECKED_CAST")
    override fun invoke(p1: Any?): Boolean {
        // The argument must be a KeyEventWrapper. Any other value makes the cast throw
        // ClassCastException.
        val event = (p1 as KeyEventWrapper).nativeKeyEvent

        when (checkId) {
            0 -> {
                val goBackLeft = currentContentType as Function0<Unit>?
                val pressed = showUI as MutableState<Boolean>

                if (event.action == KeyEvent.ACTION_DOWN &&
                    event.repeatCount == 0 &&
                    ListEditor.isNavigationKey(event.keyCode)
                ) {
                    // A fresh navigation-key press clears the pressed flag first, so the later
                    // branches decide whether it gets set again.
                    ListEditor.setPressed(pressed, false)
                }

                // A menu key-down in image view marks the flag as pressed. Only the first down
                // (repeatCount 0) calls `goBackLeft`, but repeated downs are consumed too.
                if (isImageView && goBackLeft != null &&
                    event.action == KeyEvent.ACTION_DOWN && event.keyCode == KeyEvent.KEYCODE_MENU
                ) {
                    ListEditor.setPressed(pressed, true)
                    if (event.repeatCount == 0) goBackLeft.invoke()
                    return true
                }
                // Otherwise the event is offered to the holder with the default config and a
                // ClickLambda. If the holder consumes it, a key-up also clears the pressed flag.
                if (isImageView && goBackLeft != null &&
                    (cnx as ClickLambdaHolder).handle(event, ReaderKeyDefaults.config, ClickLambda(goBackLeft, pressed, 1))
                ) {
                    if (event.action == KeyEvent.ACTION_UP) {
                        ListEditor.setPressed(pressed, false)
                    }
                    return true
                }
                // The key-up of a navigation or menu key is consumed while the flag is set, so the
                // up matching a handled down is not passed on.
                if (event.action == KeyEvent.ACTION_UP && pressed.value) {
                    val keyCode = event.keyCode
                    if (ListEditor.isNavigationKey(keyCode) || keyCode == KeyEvent.KEYCODE_MENU) {
                        pressed.value = false
                        return true
                    }
                }
                return false
            }
            else -> {
                val pressCount = showUI as MutableState<Int>
                var ret = true
                // The counter grows for every event of type 2, whichever key it is.
                if (KeyEventInfo.typeOf(event) == 2) {
                    pressCount.value = pressCount.value + 1
                }
                val buttonsToCheck = if (isImageView) KeyFilter.imageViewKey else KeyFilter.defaultKey
                // Only a type-2 event for a key in the filter set closes the panel: the image-view
                // set or the default set, chosen by `isImageView`. It does so by setting the
                // monitor to Closed and hiding the visibility flag.
                if (KeyFilter.matches(KeyEventInfo.keyOf(event.keyCode), buttonsToCheck) &&
                    KeyEventInfo.typeOf(event) == 2
                ) {
                    (currentContentType as ConnectivityMonitor).setState(ChannelState.Closed)
                    (cnx as MutableState<Boolean>).value = false
                } else {
                    // A non-matching event is not consumed, although the counter may already have
                    // been incremented.
                    ret = false
                }
                return ret
            }
        }
    }
}
