package app.ui

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/** Hands its title on to its callback (MetaItemContent's action callback): the first commit's CallbackAdapter kind 0. */
typealias ForwardingCallback = CallbackAdapter

/** Looks a key up in [map] (MetaItemContent's extras). */
class MapLookupCallback(val map: Map<*, *>, val kind: Int) : (Any?) -> Any? {
    override fun invoke(key: Any?): Any? = map[key]
}

/** Scrolls the row's list to an item: keeps the target index (offset 0) and scrolls there. */
class ListScrollCallback(
    val listState: g0.e0_2,
    val scope: CoroutineScope,
    val targetIndex: h1.r1_2,
    val targetOffset: h1.r1_2,
    val kind: Int,
) : (Any?) -> Unit {
    override fun invoke(index: Any?) {
        val target = index as Int
        targetIndex.intValue = target
        targetOffset.intValue = 0
        scope.launch { listState.scrollToItem(target) }
    }
}

/** An item of the row was chosen: it becomes the focused item (MetaItemContent's item callback). */
class MetaItemCallback(
    val content: Function3<*, *, *, *>,
    val lifecycleOwner: androidx.lifecycle.w_2,
    val listState: g0.e0_2,
    val width: h1.r1_2,
    val height: h1.r1_2,
    val focusedItem: h1.k1_2<Any?>,
    val count: h1.r1_2,
    val sectionType: h1.k1_2<Any?>,
    val info: h1.k1_2<Any?>,
    val watched: h1.k1_2<Any?>,
    val title: h1.k1_2<Any?>,
    val subtitle: h1.k1_2<Any?>,
    val more: h1.k1_2<Any?>,
    val kind: Int,
) : (Any?) -> Unit {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(item: Any?) {
        focusedItem.value = item
        // A title of the collection opens as PreviewItemClickHandler's kind 1 does.
        PreviewItemClickHandler(content as (Any?, Any?, Any?) -> Unit, lifecycleOwner, listState, width, height, focusedItem, count,
            sectionType, info, watched, title, subtitle, more, 1)(item!!)
    }
}

/** Clears what the row shows of its chosen item (sizes and counts to 0, the rest to none), then retries the load. */
class MetaStateAction(
    val onRetry: Function0<*>,
    val width: h1.r1_2,
    val height: h1.r1_2,
    val type: h1.k1_2<Any?>,
    val sectionType: h1.k1_2<Any?>,
    val info: h1.k1_2<Any?>,
    val watched: h1.k1_2<Any?>,
    val title: h1.k1_2<Any?>,
    val subtitle: h1.k1_2<Any?>,
    val more: h1.k1_2<Any?>,
    val count: h1.r1_2,
    val selected: h1.r1_2,
    val focusedItem: h1.k1_2<Any?>,
    val kind: Int,
) : () -> Unit {
    override fun invoke() {
        listOf(width, height, count, selected).forEach { it.intValue = 0 }
        listOf(type, sectionType, info, watched, title, subtitle, more, focusedItem).forEach { it.value = null }
        onRetry.invoke()
    }
}
