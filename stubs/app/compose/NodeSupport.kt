// Stand-in for Compose's compiled node helpers under the app's copied names: setting a node's
// compound key hash (see v1.w_2).
package app.compose

object NodeSupport {
    @JvmStatic
    fun setKeyHash(hash: Int, composer: androidx.compose.runtime.Composer, setter: Any?, composer2: androidx.compose.runtime.Composer?, apply: Any?) =
        v1.w_2.w(hash, composer, setter, composer2, apply)
}
