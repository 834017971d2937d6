package app.ui.settings

import app.addons.ui.AddonRepositoryHolder
import com.sysalin.tv.domain.model.Addon

/**
 * One-argument callbacks picked by kind: 15 turns an addon on or off in the addon manager, 8 is the
 * avatar grid's and 21 the genre row's item key. The other kinds (the list keys of other screens) come with their screens.
 */
class AddonSelectLambda(private val first: Any?, private val second: Any?, private val kind: Int) : (Any?) -> Any? {
    override fun invoke(p1: Any?): Any? = when (kind) {
        15 -> (first as AddonRepositoryHolder).setAddonEnabled(second as Addon, p1 as Boolean)
        // A lazy list's index key (the avatar grid's, the library's genre row's, the appearance themes', the collection editor's
        // sources, folders and collections in LazyScreenLambda): the key function of the index and the item there.
        2, 8, 20, 21, 22, 24 -> @Suppress("UNCHECKED_CAST") (first as Function2<Any?, Any?, Any?>).invoke(p1, (second as List<*>)[p1 as Int])
        else -> error("AddonSelectLambda kind $kind is not in the build")
    }
}
