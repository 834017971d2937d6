package app.ui

import g0.e0_2

/** The detail screen's list steps: moving its list to an item, and counters kept in int states. */
object CatalogPager {
    /** Scrolls the list to the item at [index], [offset] pixels into it; a negative index leaves it. */
    @JvmStatic
    suspend fun moveTo(list: e0_2, index: Int, offset: Int) {
        if (index >= 0) list.scrollToItem(index, offset)
    }

    @JvmStatic
    suspend fun scrollToPosition(list: e0_2, index: Int, offset: Int) = moveTo(list, index, offset)

    @JvmStatic
    fun setIntState(value: Int, state: h1.r1_2) = state.i(value)
}
