// Stand-in for Compose's lazy grids under obfuscated names: the grid scope (i_2; LazyGridScope),
// the item scope (l), the state (z_2) and item info (q_2). Like the lazy lists, a grid composes
// every item it is given, in order (see g0/g0.kt).
package h0

import androidx.compose.runtime.Composer

/** LazyGridItemScope */
interface l

/** LazyGridScope: collects the items that the grid then composes. */
interface i_2 {
    /** An item whose content is given in either form: (scope) or (scope, composer, changed). */
    fun addItem(key: Any?, content: Any)

    /** count items whose content is given in either form: (scope, index) or (scope, index, composer, changed). */
    fun addItems(count: Int, key: ((Int) -> Any?)?, content: Any)

    fun item(key: Any? = null, span: Any? = null, contentType: Any? = null, content: l.() -> Unit) = addItem(key, content)

    /** item and items with the content as a composable lambda (r1.s_2). */
    fun item(key: Any?, span: Any?, contentType: Any?, content: r1.s_2) = addItem(key, content)

    @Suppress("UNCHECKED_CAST")
    fun items(count: Int, key: Function1<*, *>?, span: Any?, contentType: Function1<*, *>, itemContent: r1.s_2) = addItems(count, key as ((Int) -> Any?)?, itemContent)

    fun items(count: Int, key: ((Int) -> Any)? = null, span: Any? = null, contentType: (Int) -> Any? = { null }, itemContent: l.(Int) -> Unit) =
        addItems(count, key, itemContent)

    /** items(count, key, span, contentType, content) */
    @Suppress("UNCHECKED_CAST")
    fun q(count: Int, key: Function1<*, *>?, span: Any?, contentType: Function1<*, *>?, content: Any) = addItems(count, key as ((Int) -> Any?)?, content)

    companion object {
        /** item with defaults */
        @JvmStatic
        fun p(scope: i_2, key: Any?, span: Any?, content: Any, defaults: Int) = scope.addItem(key, content)
    }
}

/** LazyGridItemInfo: index (a) and row (q). */
class q_2(@JvmField val a: Int, @JvmField val q: Int)

/** LazyGridState */
open class z_2(firstVisibleItemIndex: Int = 0, firstVisibleItemScrollOffset: Int = 0) {
    /** the scroll position */
    @JvmField
    val d = g0.Position(firstVisibleItemIndex, firstVisibleItemScrollOffset)

    var firstVisibleItemIndex: Int
        get() = d.b.value
        private set(value) {
            d.b.value = value
        }
    var firstVisibleItemScrollOffset: Int
        get() = d.c.value
        private set(value) {
            d.c.value = value
        }
    var keys: List<Any?> = emptyList()
        internal set

    suspend fun scrollToItem(index: Int, scrollOffset: Int = 0) = j(index, scrollOffset, false)

    suspend fun animateScrollToItem(index: Int, scrollOffset: Int = 0) = j(index, scrollOffset, false)

    /** requestScrollToItem */
    fun i(index: Int, scrollOffset: Int) = j(index, scrollOffset, false)

    /** scrolls to an item */
    fun j(index: Int, scrollOffset: Int, forced: Boolean) {
        firstVisibleItemIndex = index
        firstVisibleItemScrollOffset = scrollOffset
    }

    /** Nothing scrolls by itself here: only the calls above move the position. */
    val isScrollInProgress: Boolean get() = false

    /** layoutInfo: every item the grid holds is visible (m); nothing is measured, so all stand in row 0. */
    fun g(): LayoutInfo = LayoutInfo(keys.indices.map { q_2(it, 0) })

    class LayoutInfo(@JvmField val m: List<q_2>) {
        /** totalItemsCount: the grid's items, every one laid out here. */
        val totalItemsCount: Int get() = m.size
    }
}

/** Composes a lazy grid: collects its items, then composes each. */
object LazyGrid {
    /** The grid's item scope, also a lazy list's (the library grid hands list item lambdas to it). */
    private object ItemScope : l, g0.c_2

    @Suppress("UNCHECKED_CAST")
    @JvmStatic
    fun compose(modifier: app.ui.modifier.Modifier?, state: z_2?, content: Function1<*, *>, composer: Composer?) {
        val current = composer ?: Composer.current
        if (modifier != null) x1.a_2.c(current, modifier)
        val keys = ArrayList<Any?>()
        // Each item's group: its key, else its composable lambda's key (as that lambda's own group would be), else its index.
        val groups = ArrayList<Int>()
        val contents = ArrayList<() -> Unit>()
        val scope = object : grid.GridScope {
            override fun addItem(key: Any?, content: Any) {
                groups.add(key?.hashCode() ?: (content as? r1.s_2)?.key ?: keys.size)
                keys.add(key)
                contents.add {
                    // A composable lambda (r1.s_2) takes every form: its slot form is called.
                    if (content is r1.s_2) content.invoke(ItemScope, current, 0)
                    else if (content is Function3<*, *, *, *>) (content as Function3<Any?, Any?, Any?, Any?>)(ItemScope, current, 0)
                    else (content as Function1<Any?, Any?>)(ItemScope)
                }
            }

            override fun addItems(count: Int, key: ((Int) -> Any?)?, content: Any) {
                for (index in 0 until count) {
                    groups.add((key?.invoke(index) ?: index).hashCode())
                    keys.add(key?.invoke(index) ?: index)
                    contents.add {
                        if (content is r1.s_2) content.invoke(ItemScope, index, current, 0)
                        else if (content is Function4<*, *, *, *, *>) (content as Function4<Any?, Any?, Any?, Any?, Any?>)(ItemScope, index, current, 0)
                        else (content as Function2<Any?, Any?, Any?>)(ItemScope, index)
                    }
                }
            }
        }
        (content as Function1<i_2, Any?>)(scope)
        state?.keys = keys
        keys.indices.forEach { index ->
            current.startGroup(groups[index])
            contents[index]()
            current.endGroup()
        }
    }
}

/** GridItemSpan: how many cells an item takes, packed (see a.a_2.b). */
data class c_2(@JvmField val a: Long) {
    val packedValue: Long get() = a
}
