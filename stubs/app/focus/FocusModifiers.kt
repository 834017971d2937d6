// Stand-in for Compose's focus modifiers under the app's copied name (see c2.d_2).
package app.focus

object FocusModifiers {
    @JvmStatic
    fun onFocusChanged(modifier: app.ui.modifier.Modifier, handler: Function1<*, *>) = c2.d_2.i(modifier, handler)

    @JvmStatic
    fun focusRequester(modifier: app.ui.modifier.Modifier, requester: app.support.FocusRequester?) = c2.d_2.d(modifier, requester)
}
