// Stand-in for the Compose runtime's compiled node helper under the copied name that ui2's
// workspace calls: sets the node's composite key hash and applies the deferred update (as v1.w_2.v).
package nodes

object KeyHashes {
    @JvmStatic
    fun update(hash: Int, composer: androidx.compose.runtime.Composer, setter: Any?, composer2: androidx.compose.runtime.Composer?, apply: Any?) =
        v1.w_2.v(hash, composer, setter, composer2, apply)
}
