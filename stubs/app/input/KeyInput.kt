// Stand-in for Compose's key input modifier under the app's copied names (see p2.d_2): onKeyEvent, also KeyModifiers.onKey.
package app.input

object KeyInput {
    @JvmStatic
    fun onKeyEvent(modifier: app.ui.modifier.Modifier, handler: Function1<*, *>) = p2.d_2.e(modifier, handler)
}

object KeyModifiers {
    @JvmStatic
    fun onKey(modifier: app.ui.modifier.Modifier, handler: Function1<*, *>) = p2.d_2.e(modifier, handler)
}
