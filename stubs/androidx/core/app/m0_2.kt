// Stand-in for the blur library's render-effect builder under its shortened name (app.home.SwitchingFunction2 kind 9):
// nothing renders here, so no effect is made.
package androidx.core.app

object m0_2 {
    @JvmStatic
    @Suppress("UNUSED_PARAMETER")
    fun b(node: gc.i_2, params: gc.b0): e2.r0_2? = null
}
