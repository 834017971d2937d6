// Stand-in for a parameterless composable under a shortened name (c), whose restart lambda is
// app.ui.ComposeLambdaDispatch kind 13. No source says what it shows and nothing in the build composes
// that kind, so it shows nothing.
package cb

object a_2 {
    @JvmStatic
    @Suppress("UNUSED_PARAMETER")
    fun c(changed: Int, composer: h1.o_2?) {}
}
