// Stand-in for Compose's arrangements under the app's copied name in package layout: the same
// objects as e0.i_2's.
package layout

object Arrangements {
    @JvmField val top = e0.i_2.a
    @JvmField val start = e0.i_2.a
    @JvmField val horizontalStart = e0.i_2.a
    @JvmField val center = e0.i_2.c

    @JvmStatic
    fun spacedBy(space: Float) = e0.i_2.g(space)
}
