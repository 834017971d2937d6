/*
 * Tests whether a value is in allowedIds, with kind deciding how the value is cast first. Kind 0
 * looks up a MetaPreview by its id after PlayerCommon.normalizeId; kinds 1 to 3 look up a String,
 * and any other kind an ItemKey, as is.
 */
package app.player

import com.sysalin.tv.domain.model.MetaPreview
import data.sync.ItemKey

class ContainsPredicate(
    private val kind: Int,
    private val allowedIds: Set<Any?>,
) : (Any) -> Boolean {

    /**
     * A value whose type does not match the cast for kind throws ClassCastException rather than
     * returning false.
     */
    override fun invoke(it: Any): Boolean = when (kind) {
        0 -> {
            val preview = it as MetaPreview
            val normalized = PlayerCommon.normalizeId(preview.id)
            allowedIds.contains(normalized)
        }
        1 -> {
            val id = it as String
            allowedIds.contains(id)
        }
        2 -> {
            val id = it as String
            allowedIds.contains(id)
        }
        3 -> {
            val id = it as String
            allowedIds.contains(id)
        }
        4 -> {
            val key = it as ItemKey
            allowedIds.contains(key)
        }
        else -> {
            val key = it as ItemKey
            allowedIds.contains(key)
        }
    }
}
