// Stand-in for Compose's onKeyEvent modifier under the copied name that app/ui/UiContentLambda calls (p2.d_2's).
package input

object KeyEventModifiers {
    @JvmStatic
    fun onKeyEvent(modifier: app.ui.modifier.Modifier, handler: Any?) = p2.d_2.e(modifier, handler as Function1<*, *>)
}
