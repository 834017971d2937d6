package app.profile.ui

import app.state.k1_2
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import pin.ProfileApiResult
import w.c_2

// Handles a completed four-digit entry: submits it directly, or runs the create and confirm steps.
suspend fun CoroutineScope.submitPinEntry(
    disabled: Boolean,
    autoSubmit: Boolean,
    pinState: k1_2<Any?>,
    confirmState: k1_2<Any?>,
    firstPinState: k1_2<Any?>,
    errorState: k1_2<Any?>,
    onComplete: (String) -> Unit,
    pinSnapshot: String,
    shake: c_2,
) {
    // Only runs on exactly four characters; shorter or longer entries and a disabled pad leave
    // every state untouched.
    if ((pinState.value as String).length != 4 || disabled) return
    if (autoSubmit) {
        val entered = pinState.value as String
        // The field is cleared before onComplete runs, so the callback never sees the old digits
        // in pinState.
        pinState.value = ""
        onComplete(entered)
        return
    }
    when {
        (confirmState.value as PinStep) == PinStep.Create -> {
            // First pass: keep the entry as the pin to confirm, clear any error and switch to
            // confirm mode.
            firstPinState.value = pinState.value as String
            pinState.value = ""
            errorState.value = null
            confirmState.value = PinStep.Confirm
        }
        firstPinState.value as String? == pinState.value as String -> {
            val entered = pinState.value as String
            pinState.value = ""
            onComplete(entered)
        }
        else -> {
            // A mismatch discards the first pin and restarts from Create, showing pinSnapshot as
            // the error.
            pinState.value = ""
            firstPinState.value = null
            confirmState.value = PinStep.Create
            errorState.value = pinSnapshot
            shake.shake()
        }
    }
}

// Once the entered text matches the pending value, sets [stateFlag] (after a short delay unless
// [skipDelay]) and clears the entry state.
suspend fun CoroutineScope.checkPinSnapshot(
    enabled: Boolean,
    skipDelay: Boolean,
    pinState: k1_2<Any?>,
    pinSnapshotState: k1_2<Any?>,
    stateFlag: k1_2<Any?>,
    errorState: k1_2<Any?>,
    resultState: k1_2<Any?>,
) {
    val snapshot = pinState.value as String? ?: return
    // The trimmed result text must equal the entry; e.g. " 1234 " matches "1234".
    if ((resultState.value as ProfileApiResult).text.trim() != snapshot) return
    if ((resultState.value as ProfileApiResult).done) {
        pinSnapshotState.value = true
        return
    }
    // An error blocks the flag until pinSnapshotState has been set by a finished result.
    if ((errorState.value as Boolean) && !(pinSnapshotState.value as Boolean)) return
    if (!enabled) return
    if (!skipDelay) delay(80)
    stateFlag.value = true
    pinState.value = null
    pinSnapshotState.value = false
    errorState.value = false
}

/** The two passes of setting a PIN: enter it, then enter it again to confirm. */
enum class PinStep { Create, Confirm }
