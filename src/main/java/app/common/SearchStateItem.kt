package app.common

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.ui.res.stringResource
import androidx.tv.material3.Button
import androidx.tv.material3.Text
import app.search.DismissCallback
import app.search.SearchUiState
import app.search.SearchViewModel
import com.manitux.nuviotv.R

/**
 * The search list's state items, picked by kind: 12 the error with its retry (DismissCallback 2 over the view model
 * in [owner]), 13 the footer under the results while more load (the loading indicator).
 */
class SearchStateItem(
    private val owner: Any?,
    private val searchState: MutableState<SearchUiState>,
    private val kind: Int,
) : (LazyItemScope, Composer, Int) -> Unit {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(scope: LazyItemScope, composer: Composer, changed: Int) {
        if (kind == 12) {
            Text(searchState.value.errorMessage.orEmpty())
            Button(onClick = DismissCallback(owner as SearchViewModel, 2) as () -> Unit) { Text(stringResource(R.string.action_retry)) }
        } else {
            app.ui5.LoadingIndicator.show(null, 0L, composer as h1.o_2, 0, 3)
        }
    }
}
