package ui2

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import androidx.compose.runtime.MutableState
import com.sysalin.tv.domain.model.SysalinTrCollection
import com.sysalin.tv.domain.model.SysalinTrPlugin

// Content of the collection (variant 0) and plugin (variant 1) lists.
class LazyColumnContent(
    private val items: List<Any>,
    private val viewModel: SysalinTrViewModel,
    private val focusState: MutableState<Boolean>,
    private val variant: Int,
) : (LazyListScope) -> Unit {
    /**
     * The casts are unchecked: variant 0 needs SysalinTrCollection items and any other variant
     * SysalinTrPlugin items, or the key lambda throws ClassCastException. Ids serve as keys, so they
     * must be unique.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(scope: LazyListScope) {
        when (variant) {
            0 -> scope.items(items as List<SysalinTrCollection>, key = { it.id }) { collection ->
                SysalinTrCollectionRow(collection, viewModel, focusState)
            }

            else -> scope.items(items as List<SysalinTrPlugin>, key = { it.id }) { plugin ->
                SysalinTrPluginRow(plugin, viewModel, focusState)
            }
        }
    }
}
