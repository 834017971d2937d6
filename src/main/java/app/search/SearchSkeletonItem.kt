package app.search

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import app.ui5.PosterCardStyle

/** A placeholder row of the search list while the first results load (kind 0): the loading indicator. */
class SearchSkeletonItem(
    private val posterStyle: PosterCardStyle,
    private val searchState: MutableState<SearchUiState>,
    private val kind: Int,
) : (LazyItemScope, Int, Composer, Int) -> Unit {
    override fun invoke(scope: LazyItemScope, index: Int, composer: Composer, changed: Int) {
        app.ui5.LoadingIndicator.show(null, 0L, composer as h1.o_2, 0, 3)
    }
}
