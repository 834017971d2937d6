/*
 * Finds the first row item whose id matches the given preview's and hands its index to
 * selectedIndex.i; every branch value takes this same path.
 */
package app.home

import com.sysalin.tv.domain.model.MetaPreview

class ItemRemovalCallback(private val row: HeroRow, private val selectedIndex: h1.r1_2, private val branch: Int) : (MetaPreview) -> Unit {
    private fun removeMatching(mutableItem: MetaPreview) {
        val index = (this.row.items).indexOfFirst { item -> item.id == mutableItem.id }
        // indexOfFirst returns -1 when no id matches, so nothing is passed then.
        if (index >= 0) this.selectedIndex.i(index)
    }

    override fun invoke(mutableItem: MetaPreview) {
        when (branch) {
            0 -> this.removeMatching(mutableItem)
            else -> this.removeMatching(mutableItem)
        }
    }
}
