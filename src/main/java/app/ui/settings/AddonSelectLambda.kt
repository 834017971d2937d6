package app.ui.settings

import app.addons.ui.AddonRepositoryHolder
import com.sysalin.tv.domain.model.Addon

/**
 * One-argument callbacks picked by kind: 15 turns an addon on or off in the addon manager. The
 * other kinds (the list keys of other screens) come with their screens.
 */
class AddonSelectLambda(private val first: Any?, private val second: Any?, private val kind: Int) : (Any?) -> Any? {
    override fun invoke(p1: Any?): Any? = when (kind) {
        15 -> (first as AddonRepositoryHolder).setAddonEnabled(second as Addon, p1 as Boolean)
        else -> error("AddonSelectLambda kind $kind is not in the build")
    }
}
