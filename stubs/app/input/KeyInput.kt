// Stand-in for Compose's key input modifier under the app's copied name (see p2.d_2).
package app.input

object KeyInput {
    @JvmStatic
    fun onKeyEvent(modifier: app.ui.modifier.Modifier, handler: Function1<*, *>) = p2.d_2.e(modifier, handler)
}
