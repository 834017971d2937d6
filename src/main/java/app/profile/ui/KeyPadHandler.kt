/*
 * Turns key-down events into edits of a PIN of at most four digits held in pinValue, returning
 * true when the event is consumed. Back and Escape call b(true) on the controller when exitArmed
 * holds true, otherwise onBack. Clear and Delete drop the last character, and top-row or
 * numeric-pad digit keys append one. Edits are skipped while disabled, call onDigit only when
 * pinLabel is non-empty, and clear pinError unless resetOnInput is set.
 */
package app.profile.ui

import android.view.KeyEvent
import c2.m_2
import c2.r_2
import app.state.k1_2

// Handles back, delete and digit keys on the four-digit keypad.
class KeyPadHandler(
    private val controller: m_2,
    private val onBack: () -> Unit,
    private val disabled: Boolean,
    private val pinLabel: String?,
    private val onDigit: () -> Unit,
    private val resetOnInput: Boolean,
    private val exitArmed: k1_2<Any?>,
    private val pinValue: k1_2<Any?>,
    private val pinError: k1_2<Any?>,
) : (p2.b_2) -> Boolean {
    override fun invoke(keyEvent: p2.b_2): Boolean {
        val event = keyEvent.a
        // Anything other than ACTION_DOWN returns false, so a press is acted on at key-down only
        // and not again at key-up.
        if (event.action != KeyEvent.ACTION_DOWN) return false
        return when (event.keyCode) {
            KeyEvent.KEYCODE_BACK, KeyEvent.KEYCODE_ESCAPE -> {
                if (exitArmed.value as Boolean) {
                    (controller as r_2).b(true)
                } else {
                    onBack()
                }
                true
            }
            KeyEvent.KEYCODE_CLEAR, KeyEvent.KEYCODE_DEL -> {
                // Delete returns true even when nothing is removed, whether because input is
                // disabled or the PIN is already empty.
                if (!disabled && (pinValue.value as String).isNotEmpty()) {
                    pinValue.value = (pinValue.value as String).dropLast(1)
                    if (!pinLabel.isNullOrEmpty()) onDigit()
                    if (!resetOnInput) pinError.value = null
                }
                true
            }
            else -> {
                val digit = when (event.keyCode) {
                    KeyEvent.KEYCODE_0, KeyEvent.KEYCODE_NUMPAD_0 -> '0'
                    KeyEvent.KEYCODE_1, KeyEvent.KEYCODE_NUMPAD_1 -> '1'
                    KeyEvent.KEYCODE_2, KeyEvent.KEYCODE_NUMPAD_2 -> '2'
                    KeyEvent.KEYCODE_3, KeyEvent.KEYCODE_NUMPAD_3 -> '3'
                    KeyEvent.KEYCODE_4, KeyEvent.KEYCODE_NUMPAD_4 -> '4'
                    KeyEvent.KEYCODE_5, KeyEvent.KEYCODE_NUMPAD_5 -> '5'
                    KeyEvent.KEYCODE_6, KeyEvent.KEYCODE_NUMPAD_6 -> '6'
                    KeyEvent.KEYCODE_7, KeyEvent.KEYCODE_NUMPAD_7 -> '7'
                    KeyEvent.KEYCODE_8, KeyEvent.KEYCODE_NUMPAD_8 -> '8'
                    KeyEvent.KEYCODE_9, KeyEvent.KEYCODE_NUMPAD_9 -> '9'
                    else -> null
                }
                // The length check caps input at four: "123" plus '7' becomes "1237", while a
                // fifth digit, like any non-digit key, returns false and leaves the key
                // unconsumed.
                if (digit != null && !disabled && (pinValue.value as String).length < 4) {
                    pinValue.value = "${pinValue.value}$digit"
                    if (!pinLabel.isNullOrEmpty()) onDigit()
                    if (!resetOnInput) pinError.value = null
                    true
                } else {
                    false
                }
            }
        }
    }
}
