package app.ui

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.MutableState
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.layout.LayoutCoordinates
import com.sysalin.tv.domain.model.MetaPreview

/**
 * The selected card of a row, once placed (kinds 0 and 4: MetaPreviewItemContent's two modes):
 * focus goes back to it, so a row that is shown again restores its selection.
 */
class SelectedItemPositionHandler(
    private val scope: LazyItemScope,
    private val focusedItemIndex: MutableState<Int>,
    private val focusRequester: FocusRequester,
    private val kind: Int,
) : (LayoutCoordinates) -> Unit {
    override fun invoke(coordinates: LayoutCoordinates) {
        focusRequester.requestFocus()
    }
}

/** A row card's focus (kinds 0 and 1, as MetaPreviewItemContent's two modes): the row hears of its preview. */
class PreviewSelectHandler(
    private val onFocus: (MetaPreview) -> Unit,
    private val preview: MetaPreview,
    private val onMore: (MetaPreview) -> Unit,
    private val isSelected: Boolean,
    private val selectedId: String?,
    private val onDismiss: () -> Boolean,
    private val focusState: MutableState<*>,
    private val kind: Int,
) : (Any?) -> Unit {
    override fun invoke(focus: Any?) {
        onFocus(preview)
    }
}
