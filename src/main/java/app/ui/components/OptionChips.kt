package app.ui.components

import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.focusRequester
import androidx.tv.material3.Button
import androidx.tv.material3.Text

/** A choice among option chips: its id and the text that it shows. */
data class SelectableOption(val id: String?, val label: String)

/** The option chips of a choice (app.ui.CollectionContentLambda kind 2). */
object OptionChips {
    /** One chip: its label, marked while selected; a click selects it. The shared and per-option actions are not shown here. */
    @JvmStatic
    @Suppress("UNUSED_PARAMETER")
    fun optionChip(
        option: SelectableOption, selected: Boolean, onSelect: () -> Unit, focusRequester: c2.a0_2?, sharedAction: () -> Unit,
        onAction: () -> Unit, composer: Any?, changed: Int,
    ) {
        Button(onClick = onSelect, modifier = if (focusRequester != null) Modifier.focusRequester(focusRequester) else Modifier) {
            Text(option.label)
        }
    }
}

/** A chip's handler that hands its option on: kind 0 selects it, kind 1 runs its action (app.ui.CollectionContentLambda kind 2). */
class OptionCallbackLambda(private val callback: Function1<*, *>, private val option: SelectableOption, @Suppress("unused") private val kind: Int) :
    () -> Unit {
    @Suppress("UNCHECKED_CAST")
    override fun invoke() {
        (callback as (Any?) -> Any?)(option)
    }
}

/** Kind 7: a focused option chip becomes the selected value (app.ui.CollectionContentLambda kind 1's onFocusEvent). */
class IndexedStateLambda(private val value: Int, @Suppress("unused") private val kind: Int, private val selected: h1.r1_2) : (Any?) -> Unit {
    override fun invoke(focus: Any?) {
        if ((focus as androidx.compose.ui.focus.FocusState).isFocused) selected.i(value)
    }
}

/**
 * Kind 6: a folder row's click opens the folder editor on it (app.ui.CollectionContentLambda's folder rows); [focusState] keeps
 * the folder's id, so that focus comes back to its row.
 */
class TripleCallbackLambda(
    private val folder: com.sysalin.tv.domain.model.CollectionFolder,
    private val viewModel: app.collections.CollectionEditorViewModel,
    private val focusState: h1.k1_2<*>,
    @Suppress("unused") private val kind: Int,
) : () -> Unit {
    @Suppress("UNCHECKED_CAST")
    override fun invoke() {
        (focusState as h1.k1_2<Any?>).value = folder.id
        viewModel.uiState.value = viewModel.uiState.value.copy(editingFolder = folder, showFolderEditor = true)
    }
}
