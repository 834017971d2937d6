/*
 * Turns a key or focus event into a handled flag or a stored index, with mode choosing which.
 * Modes 0 to 6 take the key view from a p2.b_2 event and return false for any other key code. On
 * action 0 they run the target handler and return true; action 1 returns true without running it,
 * and other actions return false. Modes 3 and 4 require a non-null handler, while modes 0, 1, 2, 5
 * and 6 return false for a null one. Any other mode treats the event as a focus state and the
 * target as h1.r1_2.
 */
package app.player

class KeyEventHandler2(val keyCode: Int, val mode: Int, val target: Any?) : Function1<Any?, Any?> {

    override fun invoke(event: Any?): Any? {
        when (mode) {
            3, 4 -> {
                // The cast of target is not nullable here, so a null target in modes 3 or 4 throws
                // once a matching action 0 arrives.
                val kv = (event as p2.b_2).a
                if (kv.getKeyCode() != keyCode) {
                    return false
                }
                return when (kv.getAction()) {
                    0 -> {
                        (target as () -> Unit).invoke()
                        true
                    }
                    1 -> true
                    else -> false
                }
            }
            5 -> {
                val kv = (event as p2.b_2).a
                if (kv.getKeyCode() != keyCode) {
                    return false
                }
                val h = target as (() -> Unit)?
                if (h == null) {
                    // A missing handler leaves the event unhandled before its action is even read.
                    return false
                }
                val action = kv.getAction()
                if (action != 0) {
                    // With keyCode 23, a 23 event with action 1 returns true without calling the
                    // handler, action 0 calls it once, and action 2 returns false.
                    return if (action == 1) true else false
                }
                h.invoke()
                return true
            }
            6 -> {
                // Mode 6 and modes 0, 1 and 2 below repeat the mode 5 steps exactly.
                val kv = (event as p2.b_2).a
                if (kv.getKeyCode() != keyCode) {
                    return false
                }
                val h = target as (() -> Unit)?
                if (h == null) {
                    return false
                }
                val action = kv.getAction()
                if (action != 0) {
                    return if (action == 1) true else false
                }
                h.invoke()
                return true
            }
            0 -> {
                val kv = (event as p2.b_2).a
                if (kv.getKeyCode() != keyCode) {
                    return false
                }
                val h = target as (() -> Unit)?
                if (h == null) {
                    return false
                }
                val action = kv.getAction()
                if (action != 0) {
                    return if (action == 1) true else false
                }
                h.invoke()
                return true
            }
            1 -> {
                val kv = (event as p2.b_2).a
                if (kv.getKeyCode() != keyCode) {
                    return false
                }
                val h = target as (() -> Unit)?
                if (h == null) {
                    return false
                }
                val action = kv.getAction()
                if (action != 0) {
                    return if (action == 1) true else false
                }
                h.invoke()
                return true
            }
            2 -> {
                val kv = (event as p2.b_2).a
                if (kv.getKeyCode() != keyCode) {
                    return false
                }
                val h = target as (() -> Unit)?
                if (h == null) {
                    return false
                }
                val action = kv.getAction()
                if (action != 0) {
                    return if (action == 1) true else false
                }
                h.invoke()
                return true
            }
            else -> {
                val focusState = event as c2.i0_2
                val state = target as h1.r1_2
                // Remember this index once the element is focused
                if ((focusState as c2.j0_2).b()) {
                    // keyCode is passed to state.i only when state.h() returns a different value,
                    // so repeated focus events with the same index write nothing.
                    if (state.h() != keyCode) {
                        state.i(keyCode)
                    }
                }
                return Unit
            }
        }
    }
}
