// Stand-in for Compose's lazy lists: the list scope that collects items (g0.h_2, alias
// LazyListScope), the item scope (g0.c_2), the list state (g0.e0_2) and its layout info. Lazy
// lists compose every item they are given, in order; the state's visible items are those items.
package g0

import androidx.compose.runtime.Composer

/** LazyItemScope */
interface c_2 : lazylayout.LazyItemScope, app.ui.lazy.LazyItemScope

/** LazyListScope: collects the items that the list then composes. */
interface h_2 {
    fun item(key: Any? = null, contentType: Any? = null, content: c_2.() -> Unit)

    /** item whose content is a compiled composable lambda */
    fun item(key: Any? = null, contentType: Any? = null, content: r1.s_2) = addItem(key, content)

    fun items(count: Int, key: ((Int) -> Any)? = null, contentType: (Int) -> Any? = { null }, itemContent: c_2.(Int) -> Unit)

    /** items whose content is a compiled composable lambda */
    fun items(count: Int, key: ((Int) -> Any?)? = null, itemContent: r1.s_2) = addItems(count, key, itemContent)

    /** An item whose content is given in either form: (scope) or (scope, composer, changed). */
    fun addItem(key: Any?, content: Any)

    /** count items whose content is given in either form: (scope, index) or (scope, index, composer, changed). */
    fun addItems(count: Int, key: ((Int) -> Any?)?, content: Any)

    /** item(key, contentType, content) */
    fun o(key: Any?, contentType: Any?, content: Any) = addItem(key, content)

    /** items(count, key, contentType, content) */
    @Suppress("UNCHECKED_CAST")
    fun q(count: Int, key: Function1<*, *>?, contentType: Function1<*, *>?, content: Any) = addItems(count, key as ((Int) -> Any?)?, content)

    /** items(count, key, contentType, content) with a compiled composable lambda as content */
    fun items(count: Int, key: Function1<*, *>?, contentType: Function1<*, *>?, content: Any) = q(count, key, contentType, content)

    companion object {
        /** item with defaults */
        @JvmStatic
        fun p(scope: h_2, key: Any?, content: Any, defaults: Int) = scope.addItem(key, content)

        /** item with defaults, as app.ui.LambdaDispatcher2 calls it */
        @JvmStatic
        fun item(scope: h_2, key: Any?, content: Any, defaults: Int) = p(scope, key, content, defaults)

        /** items(count) with defaults */
        @JvmStatic
        fun r(scope: h_2, count: Int, key: Function1<*, *>?, content: Any, defaults: Int) {
            @Suppress("UNCHECKED_CAST")
            scope.addItems(count, key as ((Int) -> Any?)?, content)
        }
    }
}

/** One item as the list's layout info shows it: index (a), key (i) and offset (l); nothing is measured, so size is 0. */
open class i_2(@JvmField val a: Int, @JvmField val i: Any?, @JvmField val l: Int) : app.list.ItemEntry {
    /** size */
    @JvmField val m = 0

    override val index get() = a
    override val key get() = i
    override val offset get() = l
    override val size get() = 0
}

/** The same item info under its other name. */
class t_2(a: Int, i: Any?, l: Int) : i_2(a, i, l)

/** LazyListLayoutInfo: the visible items (k) and their count. */
class s_2(@JvmField val k: List<t_2>) : app.list.ListState {
    override val items: List<app.list.ItemWrapper> get() = k
    override val itemCount: Int get() = totalItemsCount
    override val viewportSize: Int get() = viewportEndOffset
    /** viewportEndOffset and viewportStartOffset: nothing is measured, so 0 */
    @JvmField val m = 0
    @JvmField val n = 0
    val visibleItemsInfo: List<t_2> get() = k
    val visibleItems: List<t_2> get() = k
    val totalItemsCount: Int get() = k.size
    val viewportEndOffset: Int get() = m
    /** afterContentPadding: nothing is laid out, so 0 */
    val afterContentPadding: Int get() = 0
}

/** A scroll position as compiled code reads it: index (b) and offset (c), each read with h(). */
class Position(index: Int, offset: Int) {
    class Value(@JvmField var value: Int) {
        fun h() = value

        val intValue: Int get() = value

        fun current() = value
    }

    @JvmField val b = Value(index)
    @JvmField val c = Value(offset)
}

/** LazyListState */
open class e0_2(firstVisibleItemIndex: Int = 0, firstVisibleItemScrollOffset: Int = 0) : lazy.LazyListState {
    /** the scroll position */
    @JvmField
    val e = Position(firstVisibleItemIndex, firstVisibleItemScrollOffset)

    /** The scroll position: the first visible index and its offset. */
    @JvmField val position = app.list.RowPosition(e.b, e.c)

    /** The scroll position under the name app.ui.CatalogActionLambda reads. */
    val scrollPosition: app.list.RowPosition get() = position

    var firstVisibleItemIndex: Int
        get() = e.b.value
        private set(value) {
            e.b.value = value
        }
    var firstVisibleItemScrollOffset: Int
        get() = e.c.value
        private set(value) {
            e.c.value = value
        }
    private var info = s_2(emptyList())

    /** layoutInfo */
    fun h(): s_2 = info

    val layoutInfo: s_2 get() = info

    /** layoutInfo, as the app's copies call it */
    fun layoutInfo(): s_2 = info

    val isScrollInProgress: Boolean get() = false

    val canScrollForward: Boolean get() = firstVisibleItemIndex < info.k.size - 1

    val canScrollBackward: Boolean get() = firstVisibleItemIndex > 0

    suspend fun scrollToItem(index: Int, scrollOffset: Int = 0) {
        firstVisibleItemIndex = index
        firstVisibleItemScrollOffset = scrollOffset
    }

    suspend fun animateScrollToItem(index: Int, scrollOffset: Int = 0) = scrollToItem(index, scrollOffset)

    /** scroll(priority, block): runs the block in its scroll scope (this state) */
    suspend fun a(priority: androidx.compose.foundation.MutatePriority, block: suspend (Any?) -> Unit) = block(this)

    /** scroll: runs [block] in a scroll scope; nothing is laid out, so scrolling by pixels moves nothing (answers 0). */
    suspend fun scroll(priority: androidx.compose.foundation.MutatePriority, block: suspend a0.o2_2.() -> Unit) {
        block(object : a0.o2_2 { override fun a(pixels: Float) = 0f })
    }

    /** requestScrollToItem */
    fun j(index: Int, scrollOffset: Int) {
        firstVisibleItemIndex = index
        firstVisibleItemScrollOffset = scrollOffset
    }

    fun f(index: Int, scrollOffset: Int) = j(index, scrollOffset)

    fun requestScrollToItem(index: Int, scrollOffset: Int = 0) = j(index, scrollOffset)

    /** canScrollForward */
    fun d() = canScrollForward

    /** canScrollBackward */
    fun c() = canScrollBackward

    /** Whether a scroll runs now: never, since nothing scrolls over time. */
    class Flag {
        fun b() = false

        fun get() = b()
    }

    @JvmField
    val j = Flag()

    internal fun laidOut(keys: List<Any?>) {
        info = s_2(keys.mapIndexed { index, key -> t_2(index, key, 0) })
    }
}

/** Composes a lazy list: collects its items, then composes each. */
object LazyList {
    private class Scope : h_2 {
        val keys = ArrayList<Any?>()
        val contents = ArrayList<(Composer) -> Unit>()

        override fun item(key: Any?, contentType: Any?, content: c_2.() -> Unit) = addItem(key, content)

        override fun items(count: Int, key: ((Int) -> Any)?, contentType: (Int) -> Any?, itemContent: c_2.(Int) -> Unit) =
            addItems(count, key, itemContent)

        @Suppress("UNCHECKED_CAST")
        override fun addItem(key: Any?, content: Any) {
            keys.add(key)
            contents.add { composer ->
                if (content is r1.s_2) content.invoke(ItemScope, composer, 0)
                else if (content is Function3<*, *, *, *>) (content as Function3<Any?, Any?, Any?, Any?>)(ItemScope, composer, 0)
                else (content as Function1<Any?, Any?>)(ItemScope)
            }
        }

        @Suppress("UNCHECKED_CAST")
        override fun addItems(count: Int, key: ((Int) -> Any?)?, content: Any) {
            for (index in 0 until count) {
                keys.add(key?.invoke(index) ?: index)
                contents.add { composer ->
                    if (content is r1.s_2) content.invoke(ItemScope, index, composer, 0)
                    else if (content is Function4<*, *, *, *, *>) (content as Function4<Any?, Any?, Any?, Any?, Any?>)(ItemScope, index, composer, 0)
                    else (content as Function2<Any?, Any?, Any?>)(ItemScope, index)
                }
            }
        }
    }

    private object ItemScope : c_2

    @Suppress("UNCHECKED_CAST")
    @JvmStatic
    fun compose(modifier: app.ui.modifier.Modifier?, state: e0_2?, content: Function1<*, *>, composer: Composer?) {
        val current = composer ?: Composer.current
        if (modifier != null) x1.a_2.c(current, modifier)
        val scope = Scope()
        (content as Function1<h_2, Any?>)(scope)
        state?.laidOut(scope.keys)
        scope.keys.forEachIndexed { index, key ->
            current.startGroup(key?.hashCode() ?: index)
            scope.contents[index](current)
            current.endGroup()
        }
    }
}

/** rememberLazyListState in compiled form */
object i0_2 {
    @JvmStatic
    fun b(index: Int, offset: Int, composer: Composer?, changed: Int, defaults: Int): e0_2 {
        val current = composer ?: Composer.current
        val slot = current.R()
        if (slot is e0_2) return slot
        return e0_2(index, offset).also { current.o0(it) }
    }
}
