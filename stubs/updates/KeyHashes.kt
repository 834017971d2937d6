// Stand-in for Compose's node updater under a copied name: a layout node's compound key hash set,
// then applied (what Updater.set and Updater.apply do one by one).
package updates

import androidx.compose.runtime.Composer

object KeyHashes {
    @JvmStatic
    fun update(keyHash: Int, composer: Composer, setKeyHash: Function2<*, *, *>, applier: Composer, applyKeyHash: Function1<*, *>) {
        app.state.Updater.set(composer, keyHash, setKeyHash)
        app.state.Updater.apply(applier, applyKeyHash)
    }
}
