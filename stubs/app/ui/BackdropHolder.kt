// Stand-in for Compose's LazyVerticalGrid in compiled form (with composer, changed and default masks), under the
// shortened name that home's grid calls: joined to androidx.compose.foundation.lazy.grid.LazyVerticalGrid.
package app.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyGridScope
import androidx.compose.foundation.lazy.grid.LazyGridState
import androidx.compose.runtime.Composer

object BackdropHolder {
    @JvmStatic
    fun VerticalGrid(
        columns: GridCells, modifier: app.ui.modifier.Modifier, state: LazyGridState, contentPadding: PaddingValues,
        verticalArrangement: Arrangement.Vertical, horizontalArrangement: Arrangement.Horizontal, flingBehavior: Any?,
        reverseLayout: Boolean, overscrollEffect: Any?, content: LazyGridScope.() -> Unit, composer: Composer, changed: Int, default: Int,
    ) = h0.LazyGrid.compose(modifier, state, content, composer)
}
