// Stand-in for Compose's compiled node helper under a copied name: setting a node's compound key hash (see v1.w_2).
package app.support

import androidx.compose.runtime.Composer

object SharedHelpers {
    @JvmStatic
    fun setCompositeKeyHash(hash: Int, composer: Composer, setter: Any?, composer2: Composer?, apply: Any?) =
        v1.w_2.w(hash, composer, setter, composer2, apply)
}
