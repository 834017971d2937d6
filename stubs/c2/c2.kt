// Stand-in for Compose's focus under its obfuscated names: FocusRequester (a0_2), the focus state
// (i0_2, j0_2), focus properties (t_2) and an enter/exit block's scope (a_2), the focus manager (m_2, r_2) and the focus modifiers (d_2).
// No focus search: requestFocus focuses the requester's node and tells the onFocusChanged handlers
// on its modifier, and on the node that had focus before; a driver or test moves focus that way.
package c2

import x1.Plain
import x1.q_2

/** FocusState */
interface i0_2 {
    val isFocused: Boolean
    val hasFocus: Boolean
    val isCaptured: Boolean
}

/** FocusStateImpl */
enum class j0_2 : i0_2 {
    Active, ActiveParent, Captured, Inactive;

    override val isFocused get() = this == Active || this == Captured
    override val hasFocus get() = this != Inactive
    override val isCaptured get() = this == Captured

    /** isFocused */
    fun a() = isFocused

    /** hasFocus */
    fun b() = hasFocus

    /** hasFocus, as the keyboard's focus handlers call it */
    fun hasFocus() = hasFocus

    /** isFocused, as the focus handlers of app.ui's callback adapters call it */
    @JvmName("isFocusedNow")
    fun isFocused() = isFocused
}

/** FocusRequester under its obfuscated name, the most derived of its names (see app.support.FocusRequester). */
open class a0_2 : app.focus.FocusTarget() {
    companion object {
        /** Default */
        @JvmField
        val b: a0_2 = a0_2().marked(1)

        /** Cancel */
        @JvmField
        val c: a0_2 = a0_2().marked(2)

        val Default get() = b
        val Cancel get() = c
    }
}

/** The scope of a focus enter or exit block: setting b cancels the focus change. */
open class a_2 {
    @JvmField
    var b = false
}

/**
 * FocusProperties: what a focus properties block sets. d_2.b is also handed focus-change handlers (LibraryTabContentLambda
 * kind 1): they read it as a state that is not focused, as nothing here moves focus.
 */
open class t_2 : i0_2 {
    override val isFocused: Boolean get() = false
    override val hasFocus: Boolean get() = false
    override val isCaptured: Boolean get() = false
    var canFocus: Boolean = true
        @JvmName("putCanFocus") set

    /** canFocus */
    val a: Boolean get() = canFocus
    var up: app.support.FocusRequester = a0_2.b
    var down: app.support.FocusRequester = a0_2.b
    var left: app.support.FocusRequester = a0_2.b
    var right: app.support.FocusRequester = a0_2.b
    var start: app.support.FocusRequester = a0_2.b
    var end: app.support.FocusRequester = a0_2.b
    var next: app.support.FocusRequester = a0_2.b

    fun setStartTarget(target: app.support.FocusRequester) {
        start = target
    }

    fun setEndTarget(target: app.support.FocusRequester) {
        end = target
    }
    var previous: app.support.FocusRequester = a0_2.b
    var enter: (Any?) -> a0_2 = { a0_2.b }
    var exit: (Any?) -> a0_2 = { a0_2.b }

    /** canFocus */
    fun c(value: Boolean) {
        canFocus = value
    }

    /** The directional targets as compiled code sets them: down, enter, left, right. */
    fun b(target: a0_2?) {
        down = target ?: a0_2.b
    }

    fun e(target: a0_2?) {
        enter = { target ?: a0_2.b }
    }

    fun f(target: a0_2?) {
        left = target ?: a0_2.b
    }

    fun h(target: a0_2?) {
        right = target ?: a0_2.b
    }

    /** The setters under the names that the copied names (focus.FocusPropertiesScope, app.focus.FocusPropertiesScope
     *  and FocusPropertySetter) call; a null target is Default. */
    fun setCanFocus(value: Boolean) {
        canFocus = value
    }

    fun setUp(target: focus.FocusRequester?) {
        up = target ?: a0_2.b
    }

    fun setDown(target: focus.FocusRequester?) {
        down = target ?: a0_2.b
    }

    fun setLeft(target: focus.FocusRequester?) {
        left = target ?: a0_2.b
    }

    fun setRight(target: focus.FocusRequester?) {
        right = target ?: a0_2.b
    }

    fun setNext(target: focus.FocusRequester?) {
        next = target ?: a0_2.b
    }

    fun setPrevious(target: focus.FocusRequester?) {
        previous = target ?: a0_2.b
    }

    /** onEnter: the block run when focus enters (nothing moves focus by search here). */
    var onEnterBlock: Function1<*, *>? = null
        private set

    fun setOnEnter(block: Function1<*, *>) {
        onEnterBlock = block
    }

    /** enter and exit as a fixed target (Cancel keeps focus from moving in or out). */
    fun setEnter(target: app.support.FocusRequester) {
        enter = { if (target == a0_2.c) a0_2.c else target as? a0_2 ?: a0_2.b }
    }

    fun setExit(target: app.support.FocusRequester) {
        exit = { if (target == a0_2.c) a0_2.c else target as? a0_2 ?: a0_2.b }
    }
}

/** FocusManager */
interface m_2 {
    fun clearFocus(force: Boolean = false)

    fun moveFocus(focusDirection: Any?): Boolean

    companion object {
        /** clearFocus with its default (not forced) */
        @JvmStatic
        fun a(manager: m_2) = manager.clearFocus(false)
    }
}

/** FocusOwner: the focus manager that compiled code calls. */
open class r_2 : m_2 {
    override fun clearFocus(force: Boolean) {
        val previous = app.support.FocusRequester.focused ?: return
        app.support.FocusRequester.focused = null
        previous.listeners.toList().forEach { it(j0_2.Inactive) }
    }

    override fun moveFocus(focusDirection: Any?): Boolean = false

    /** clearFocus */
    fun b(force: Boolean) = clearFocus(force)

    /** moveFocus by direction number */
    fun i(direction: Int, force: Boolean): Boolean = false

    fun h(): Boolean = app.support.FocusRequester.focused != null
}

/** A focus requester on a modifier; request() asks focus for it. */
class Requester(val requester: app.support.FocusRequester) : q_2.Element {
    fun request() = requester.requestFocus()
}

/** An onFocusChanged handler on a modifier. */
class Changed(val handler: (i0_2) -> Unit) : q_2.Element

object d_2 {
    /** activeChild: the child that holds focus; no tree of focus nodes is kept here. */
    @JvmStatic
    fun g(node: n0_2): n0_2? = null

    /** isEligibleForFocusSearch: attached and able to take focus. */
    @JvmStatic
    fun h(node: n0_2): Boolean = node.v_3 && node.X0().a

    /** searchBeyondBounds: null, as no lazy layout holds more content here. */
    @JvmStatic
    fun l(node: n0_2, direction: Int, block: Function1<Any?, Boolean?>): Boolean? = null

    /** focusProperties */
    @JvmStatic
    fun b(modifier: app.ui.modifier.Modifier, block: Function1<*, *>): q_2 {
        @Suppress("UNCHECKED_CAST")
        val properties = t_2().also { (block as Function1<t_2, Any?>)(it) }
        return modifier.d(Plain("focusProperties", properties))
    }

    /** focusRequester */
    @JvmStatic
    fun d(modifier: app.ui.modifier.Modifier, requester: app.support.FocusRequester?): q_2 = if (requester == null) x1.q_2.of(modifier) else modifier.d(Requester(requester))

    /** focusRestorer with a fallback requester */
    @JvmStatic
    fun e(modifier: app.ui.modifier.Modifier, fallback: app.support.FocusRequester?): q_2 = modifier.d(Plain("focusRestorer", fallback))

    /** focusRestorer with a fallback */
    @JvmStatic
    fun f(modifier: app.ui.modifier.Modifier, fallback: Function0<*>?): q_2 = modifier.d(Plain("focusRestorer", fallback))

    /** onFocusChanged */
    @JvmStatic
    fun i(modifier: app.ui.modifier.Modifier, handler: Function1<*, *>): q_2 {
        @Suppress("UNCHECKED_CAST")
        return modifier.d(Changed(handler as (i0_2) -> Unit))
    }

    /** Links a materialized modifier's focus requesters to its onFocusChanged handlers. */
    @JvmStatic
    fun link(modifier: app.ui.modifier.Modifier) {
        val requesters = ArrayList<app.support.FocusRequester>()
        val handlers = ArrayList<(i0_2) -> Unit>()
        modifier.foldIn(Unit) { _, element ->
            if (element is Requester) requesters.add(element.requester)
            if (element is Changed) handlers.add(element.handler)
        }
        for (requester in requesters) {
            requester.listeners.clear()
            requester.listeners.addAll(handlers)
        }
    }
}

/** FocusState and FocusStateImpl under the names that some compiled callers use. */
typealias FocusInfo = i0_2
typealias FocusInfoImpl = j0_2
typealias FocusRequester = a0_2

/** FocusTargetNode: a1 is its focus state, X0 its focus properties (a: whether it can take focus). */
open class n0_2 : x1.p_2() {
    @JvmField var state: j0_2 = j0_2.Inactive

    fun a1(): j0_2 = state

    fun X0(): t_2 = t_2()
}

/** The block a one-dimensional focus search offers each candidate to; true stops the search. */
typealias n_2 = (n0_2) -> Boolean

/** FocusableChildrenComparator under its shortened name: no layout places nodes here, so all tie. */
object p0_2 {
    @JvmField val c: Comparator<n0_2?> = Comparator { _, _ -> 0 }
}

/** The search beyond a lazy layout's bounds as a block (transaction manager, parent, focused child, direction,
 *  onFound); no lazy layout has content beyond its bounds here, so it finds nothing. */
class q0_2(manager: Any?, parent: n0_2, focusedChild: n0_2, direction: Int, onFound: n_2) : Function1<Any?, Boolean?> {
    override fun invoke(scope: Any?): Boolean? = null
}
