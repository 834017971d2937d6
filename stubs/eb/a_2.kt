// Stand-in for three parameterless composables under shortened names (b, J, h), whose restart lambdas
// are app.ui.ComposeLambdaDispatch kinds 21 to 23. No source says what they show and nothing in the
// build composes those kinds, so they show nothing.
package eb

@Suppress("UNUSED_PARAMETER")
object a_2 {
    @JvmStatic
    fun b(changed: Int, composer: h1.o_2?) {}

    @JvmStatic
    fun J(changed: Int, composer: h1.o_2?) {}

    @JvmStatic
    fun h(changed: Int, composer: h1.o_2?) {}
}
