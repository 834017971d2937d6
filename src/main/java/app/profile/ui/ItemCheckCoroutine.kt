package app.profile.ui

import c2.a0_2
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.currentCoroutineContext

// Waits for two frames, then calls the item at [position] if the list has one there.
suspend fun CoroutineScope.checkItems(items: List<a0_2>, position: Int) {
    repeat(2) { h1.d1_2.a(currentCoroutineContext()).j { _: Long -> } }
    if (items.isNotEmpty() && position in 0 until items.size) {
        runCatching { items[position].a() }
    }
}
