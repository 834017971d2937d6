// Stand-in for Compose's lazy lists under their real names (see g0/g0.kt): LazyColumn and LazyRow
// compose every item they are given, in order.
package androidx.compose.foundation.lazy

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.runtime.Composable
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier

typealias LazyListScope = g0.h_2
typealias LazyItemScope = g0.c_2
typealias LazyListState = g0.e0_2

/**
 * remember is used where Compose uses rememberSaveable, so the scroll position is not restored
 * after the activity is recreated.
 */
@Composable
fun rememberLazyListState(initialFirstVisibleItemIndex: Int = 0, initialFirstVisibleItemScrollOffset: Int = 0): LazyListState =
    remember { g0.e0_2(initialFirstVisibleItemIndex, initialFirstVisibleItemScrollOffset) }

/**
 * contentPadding, reverseLayout, arrangement, alignment and userScrollEnabled are not passed on,
 * unlike Compose, which lays the items out by them.
 */
@Composable
fun LazyColumn(
    modifier: app.ui.modifier.Modifier = Modifier,
    state: LazyListState = rememberLazyListState(),
    contentPadding: PaddingValues = PaddingValues(),
    reverseLayout: Boolean = false,
    verticalArrangement: Arrangement.Vertical = Arrangement.Top,
    horizontalAlignment: Alignment.Horizontal = Alignment.Start,
    userScrollEnabled: Boolean = true,
    content: LazyListScope.() -> Unit
) = g0.LazyList.compose(modifier, state, content, currentComposer)

@Composable
fun LazyRow(
    modifier: app.ui.modifier.Modifier = Modifier,
    state: LazyListState = rememberLazyListState(),
    contentPadding: PaddingValues = PaddingValues(),
    reverseLayout: Boolean = false,
    horizontalArrangement: Arrangement.Horizontal = Arrangement.Start,
    verticalAlignment: Alignment.Vertical = Alignment.Top,
    userScrollEnabled: Boolean = true,
    content: LazyListScope.() -> Unit
) = g0.LazyList.compose(modifier, state, content, currentComposer)

inline fun <T> LazyListScope.items(
    items: List<T>,
    noinline key: ((item: T) -> Any)? = null,
    noinline contentType: (item: T) -> Any? = { null },
    crossinline itemContent: @Composable LazyItemScope.(item: T) -> Unit
) = items(items.size, if (key != null) { index: Int -> key(items[index]) } else null, { index -> contentType(items[index]) }) {
    itemContent(items[it])
}

inline fun <T> LazyListScope.itemsIndexed(
    items: List<T>,
    noinline key: ((index: Int, item: T) -> Any)? = null,
    crossinline contentType: (index: Int, item: T) -> Any? = { _, _ -> null },
    crossinline itemContent: @Composable LazyItemScope.(index: Int, item: T) -> Unit
) = items(items.size, if (key != null) { index: Int -> key(index, items[index]) } else null, { index -> contentType(index, items[index]) }) {
    itemContent(it, items[it])
}
