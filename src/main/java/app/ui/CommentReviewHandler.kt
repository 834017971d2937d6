/*
 * Packs the key and focus callbacks of one comment review into a single function class. The
 * private constructor stores a variant number and three untyped slots. The public constructors
 * choose the variant and fill the slots, and invoke casts the slots back for that variant. The
 * variants share an expanded flag: the scroll variant sets it, the focus variant reads it and the
 * up/down variant clears it.
 */
package app.ui

import androidx.compose.foundation.ScrollState
import androidx.compose.runtime.MutableState
import androidx.compose.ui.focus.FocusState
import androidx.compose.ui.input.key.KeyEvent
import androidx.compose.ui.input.key.KeyEventType
import androidx.compose.ui.input.key.type
import androidx.compose.ui.platform.SoftwareKeyboardController
import app.overlay.OverlayState
import com.sysalin.tv.domain.model.TraktCommentReview
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Key and focus callbacks selected by [kind]: 0 scrolls a [ScrollState], 1 stores the focused
 * review's id, 2 moves focus on up/down, any other value handles the back key.
 */
class CommentReviewHandler private constructor(
    @JvmField val kind: Int,
    @JvmField val subject: Any?,
    @JvmField val state: Any?,
    @JvmField val other: Any?,
) : (Any?) -> Any {

    constructor(
        review: TraktCommentReview,
        expanded: MutableState<Boolean>,
        focusedReviewId: MutableState<*>,
    ) : this(1, review, expanded, focusedReviewId)

    /**
     * Lets the caller pass any kind, with the arguments in a different order from the primary
     * constructor.
     */
    constructor(subject: Any?, other: Any?, state: Any?, kind: Int) : this(kind, subject, state, other)

    @Suppress("UNCHECKED_CAST")
    override fun invoke(o: Any?): Any {
        when (kind) {
            0 -> {
                val e = (o as KeyEvent).nativeKeyEvent
                val expanded = state as MutableState<Boolean>
                val scrollState = subject as ScrollState
                // Releases return false and leave both scrolling and the flag alone.
                if (o.type != KeyEventType.KeyDown) {
                    return false
                }

                return when {
                    // Scrolls through CancelCheck variant 0 only while value is below maxValue. At
                    // the end, the key falls through to the later branches.
                    p2.a_2.a(p2.d_2.a(e.keyCode), p2.a_2.e) &&
                        scrollState.value < scrollState.maxValue -> {
                        (other as CoroutineScope).launch(block = CancelCheck(scrollState, null, 0))
                        true
                    }
                    // Makes the same kind of check for another key, but needs a positive value and
                    // launches variant 1.
                    p2.a_2.a(p2.d_2.a(e.keyCode), p2.a_2.d) &&
                        scrollState.value > 0 -> {
                        (other as CoroutineScope).launch(block = CancelCheck(scrollState, null, 1))
                        true
                    }
                    // Three further keys expand a collapsed review and are consumed. Once the
                    // review is expanded, these keys return false.
                    !expanded.value && (
                        p2.a_2.a(p2.d_2.a(e.keyCode), p2.a_2.h) ||
                            p2.a_2.a(p2.d_2.a(e.keyCode), p2.a_2.r) ||
                            p2.a_2.a(p2.d_2.a(e.keyCode), p2.a_2.E)
                        ) -> {
                        expanded.value = true
                        true
                    }
                    else -> false
                }
            }
            1 -> {
                val focusState = o as FocusState
                // Only a collapsed review records its id when focused; an expanded one leaves the
                // stored id as it is.
                if (focusState.isFocused && !(state as MutableState<Boolean>).value) {
                    (other as MutableState<Any?>).value = (subject as TraktCommentReview).id
                }
                return Unit
            }
            2 -> {
                val e = (o as KeyEvent).nativeKeyEvent
                // Action 0 is key-down. Releases, and keys other than 19 or 20, are not consumed.
                if (e.action != 0) {
                    return false
                }
                // Key codes 19/20 are D-pad up/down; focus directions 5/6 are up/down.
                val direction = when (e.keyCode) {
                    19 -> 5
                    20 -> 6
                    else -> return false
                }
                (state as MutableState<Boolean>).value = false
                (subject as SoftwareKeyboardController?)?.hide()
                (other as c2.r_2).i(direction, true)
                // Reached only after clearing the flag, hiding any keyboard and asking other to
                // move focus.
                return true
            }
            else -> {
                val e = (o as KeyEvent).nativeKeyEvent
                // Key code 4 is the back key; the callback runs on release, the press is consumed too.
                if (e.keyCode == 4 && e.action == 1) {
                    ((if ((subject as OverlayState).isVisible) other else state) as () -> Unit).invoke()
                    return true
                }
                return e.keyCode == 4 && e.action == 0
            }
        }
    }
}
