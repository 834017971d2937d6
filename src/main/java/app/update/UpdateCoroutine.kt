/*
 * Holds two unrelated suspend helpers. The first clears a boolean holder and, when asked, sets it
 * back to true after three seconds. The second copies the selected text to the clipboard when the
 * selection is not empty and the field does not use PasswordTransformation. When the flag is set,
 * it then collapses the selection to its end.
 */
package app.update

import app.clipboard.ClipEntries
import app.closures.CurveHint
import app.input.PasswordTransformation
import app.text.ParagraphFactory
import app.text.PartyStatus
import app.ui.text.Notifier
import app.state.k1_2
import kotlinx.coroutines.delay

object UpdateCoroutine {
    suspend operator fun invoke(v: Boolean, tvClockUpdateMs: k1_2<Boolean>) {
        // The reset happens on every call, so a false argument leaves the holder false.
        tvClockUpdateMs.value = false
        if (!v) return
        // delay is cancellable; if the calling coroutine is cancelled here, the holder stays
        // false.
        delay(3000)
        tvClockUpdateMs.value = true
    }

    suspend operator fun invoke(notifier: Notifier, isIPodSpeakers: Boolean) {
        val value2 = if (!PartyStatus.isCollapsed(notifier.currentValue().selection) &&
            notifier.transformation !is PasswordTransformation
        ) {
            val text = io.sentry.android.core.internal.util.f_2.D(notifier.currentValue())
            if (isIPodSpeakers) {
                // Collapse the selection to its end after copying.
                val end = PartyStatus.end(notifier.currentValue().selection)
                val collapsedValue = Notifier.createValue(notifier.currentValue().text, ParagraphFactory.range(end, end))
                notifier.onValueChange.invoke(collapsedValue)
                notifier.setHandleState(CurveHint.None)
            }
            text
        } else {
            null
        }
        // Nothing is copied for an empty selection or a password field, and the safe call skips
        // copying when no clipboard is attached.
        value2 ?: return
        notifier.clipboard?.setClip(ClipEntries.fromText(value2))
    }
}
