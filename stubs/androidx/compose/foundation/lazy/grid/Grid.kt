// Stand-in for Compose's lazy grids under their real names (see h0/h0.kt).
package androidx.compose.foundation.lazy.grid

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.runtime.Composable
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp

typealias LazyGridScope = h0.i_2
typealias LazyGridItemScope = h0.l
typealias LazyGridState = h0.z_2

/** GridCells: fixed columns, or as many as fit a minimum size. */
sealed class GridCells {
    class Fixed(val count: Int) : GridCells()

    class Adaptive(val minSize: Dp) : GridCells()
}

@Composable
fun rememberLazyGridState(initialFirstVisibleItemIndex: Int = 0, initialFirstVisibleItemScrollOffset: Int = 0): LazyGridState =
    remember { h0.z_2(initialFirstVisibleItemIndex, initialFirstVisibleItemScrollOffset) }

/**
 * columns is ignored, as are padding, arrangement, reverseLayout and userScrollEnabled, unlike
 * Compose, which splits the items into those columns.
 */
@Composable
fun LazyVerticalGrid(
    columns: GridCells,
    modifier: app.ui.modifier.Modifier = Modifier,
    state: LazyGridState = rememberLazyGridState(),
    contentPadding: PaddingValues = PaddingValues(),
    reverseLayout: Boolean = false,
    verticalArrangement: Arrangement.Vertical = Arrangement.Top,
    horizontalArrangement: Arrangement.Horizontal = Arrangement.Start,
    userScrollEnabled: Boolean = true,
    content: LazyGridScope.() -> Unit
) = h0.LazyGrid.compose(modifier, state, content, currentComposer)

inline fun <T> LazyGridScope.items(
    items: List<T>,
    noinline key: ((item: T) -> Any)? = null,
    crossinline itemContent: @Composable LazyGridItemScope.(item: T) -> Unit
) = items(items.size, if (key != null) { index: Int -> key(items[index]) } else null) { itemContent(items[it]) }
