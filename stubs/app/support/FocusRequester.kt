// Stand-in for Compose's FocusRequester, root of its names: focus.FocusHandle, focus.FocusRequester,
// app.ui.focus.FocusRequester,
// app.focus.FocusRequester, app.focus.FocusTarget and c2.a0_2 (the most derived; androidx.compose.ui.focus.FocusRequester
// is an alias of it) extend it in turn. No focus search: requestFocus focuses the requester's node
// and tells the onFocusChanged handlers on its modifier, and on the node that had focus before.
package app.support

open class FocusRequester {
    internal val listeners = ArrayList<(c2.i0_2) -> Unit>()

    /** 0 a requester, 1 Default, 2 Cancel: each name's constants are its own instances, all equal by kind. */
    internal var kind = 0

    fun <T : FocusRequester> marked(kind: Int): T {
        this.kind = kind
        @Suppress("UNCHECKED_CAST")
        return this as T
    }

    override fun equals(other: Any?) = this === other || kind != 0 && other is FocusRequester && other.kind == kind

    override fun hashCode() = if (kind != 0) kind else System.identityHashCode(this)

    /** requestFocus */
    fun a(): Boolean {
        if (kind != 0) return false
        val previous = focused
        if (previous === this) return true
        focused = this
        previous?.listeners?.toList()?.forEach { it(c2.j0_2.Inactive) }
        listeners.toList().forEach { it(c2.j0_2.Active) }
        return true
    }

    fun requestFocus(): Boolean = a()

    /** requestFocus under the name input.ActionTarget's callers use. */
    fun perform(): Boolean = a()

    fun freeFocus(): Boolean = true

    fun captureFocus(): Boolean = a()

    fun saveFocusedChild(): Boolean = true

    fun restoreFocusedChild(): Boolean = a()

    val isFocused: Boolean get() = focused === this

    companion object {
        /** The requester that has focus now. */
        @JvmStatic
        var focused: FocusRequester? = null
    }
}
