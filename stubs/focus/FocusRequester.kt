// Stand-in for Compose's FocusRequester under two more copied names (see app.support.FocusRequester):
// focus.FocusHandle and focus.FocusRequester sit between the root and app.ui.focus.FocusRequester.
// Their constants are their own instances, equal to the others of their kind. FocusModifiers are
// the focus modifiers under a copied name.
package focus

open class FocusHandle : app.support.FocusRequester() {
    companion object {
        val Cancel: FocusHandle = FocusHandle().marked(2)
    }
}

open class FocusRequester : FocusHandle() {
    companion object {
        @JvmField val b: FocusRequester = FocusRequester().marked(1)
        @JvmField val initial: FocusRequester = b
        val Default: FocusRequester get() = b
        val Cancel: FocusRequester = FocusRequester().marked(2)
    }
}

/** The focus modifiers under a copied name (see c2.d_2). */
object FocusModifiers {
    @JvmStatic
    fun focusRequester(modifier: app.ui.modifier.Modifier, requester: app.support.FocusRequester?) = c2.d_2.d(modifier, requester)

    @JvmStatic
    fun attachRequester(modifier: app.ui.modifier.Modifier, requester: app.support.FocusRequester?) = c2.d_2.d(modifier, requester)

    @JvmStatic
    fun applyProperties(modifier: app.ui.modifier.Modifier, block: Function1<*, *>) = c2.d_2.b(modifier, block)
}

/** The focus modifiers under another copied name (see c2.d_2). */
object ButtonFactory {
    @JvmStatic
    fun focusRequester(modifier: app.ui.modifier.Modifier, requester: app.support.FocusRequester?) = c2.d_2.d(modifier, requester)

    @JvmStatic
    fun onFocusChanged(modifier: app.ui.modifier.Modifier, handler: Function1<*, *>) = c2.d_2.i(modifier, handler)

    @JvmStatic
    fun focusProperties(modifier: app.ui.modifier.Modifier, block: Function1<*, *>) = c2.d_2.b(modifier, block)

    /** focusProperties' canFocus by a requester, as the bordered box calls it: focusRequester */
    @JvmStatic
    fun applyFocus(modifier: app.ui.modifier.Modifier, requester: app.support.FocusRequester?) = c2.d_2.d(modifier, requester)

    /** onFocusChanged */
    @JvmStatic
    fun observeFocus(modifier: app.ui.modifier.Modifier, handler: Function1<*, *>) = c2.d_2.i(modifier, handler)

    /** focusRestorer with a fallback */
    @JvmStatic
    fun restoreFocus(modifier: app.ui.modifier.Modifier, fallback: Function0<*>) = c2.d_2.f(modifier, fallback)
}

/** FocusStateImpl under the copied name that focus callers use (see c2.j0_2). */
typealias FocusStateImpl = c2.j0_2

/** The focus properties under the copied name that focus callers use (see c2.t_2). */
typealias FocusPropertiesScope = c2.t_2

/** FocusProperties' scope under the copied name that app.ui.ItemsContentLambda uses. */
typealias FocusSettings = c2.t_2
