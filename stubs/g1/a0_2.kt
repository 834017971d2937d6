// Stand-in for a Material 3 default under a shortened name (g1.a0_2.a) that app.coroutines.DefaultProvider kind 15 gives
// as a composition local's default; which value it is is not known, so it is a plain new object.
package g1

object a0_2 {
    @JvmStatic fun a(): Any = Any()
}
