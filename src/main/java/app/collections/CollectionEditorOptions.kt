package app.collections

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.State
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.res.stringResource
import androidx.compose.runtime.currentComposer
import androidx.tv.material3.Card
import androidx.tv.material3.Switch
import androidx.tv.material3.Text
import com.manitux.nuviotv.R
import com.sysalin.tv.domain.model.FolderViewMode
import kotlinx.coroutines.flow.update

/**
 * The collection editor list's option rows (LazyScreenLambda kind 11), by [option]: 0 the backdrop image, 1 pin above
 * the catalogs, 2 the focus glow, 3 how the folders show (each press takes the next mode), 4 the show-all tab.
 */
class CollectionEditorOptions(
    private val option: Int,
    private val uiState: h1.k1_2<*>,
    private val viewModel: CollectionEditorViewModel,
) : (Any?) -> Unit {
    override fun invoke(scope: Any?) {
        val state = uiState.value as CollectionEditorState
        when (option) {
            0 -> {
                Text(stringResource(R.string.collections_editor_hero_backdrop))
                // The URL typed is the collection's backdrop (the first commit's collectioneditor.ReconcileContinuation's last case).
                EditorTextField(
                    value = state.imageUrl.orEmpty(),
                    onValueChange = collectioneditor.ReconcileContinuation(viewModel, 25),
                    placeholder = stringResource(R.string.collections_editor_placeholder_hero_backdrop),
                )
            }
            // The first commit's pin-above row (CollectionEditorSection's card case: its text and switch); the card's click flips it.
            1 -> Card(onClick = { viewModel.uiState.update { it.copy(pinAbove = !it.pinAbove) } }) {
                CollectionEditorSection(1, uiState)(this, currentComposer, 0)
            }
            2 -> {
                Text(stringResource(R.string.collections_editor_focus_glow))
                Switch(state.focusGlowEnabled, { on -> viewModel.uiState.update { it.copy(focusGlowEnabled = on) } })
            }
            3 -> {
                Text(stringResource(R.string.collections_editor_view_mode))
                val modes = FolderViewMode.entries
                EditorButton(onClick = { viewModel.uiState.update { it.copy(viewMode = modes[(it.viewMode.ordinal + 1) % modes.size]) } }) {
                    Text(state.viewMode.name)
                }
            }
            else -> {
                Text(stringResource(R.string.collections_editor_show_all_tab))
                Switch(state.showAllTab, { on -> viewModel.uiState.update { it.copy(showAllTab = on) } })
            }
        }
    }
}

/**
 * The two rows of [collectionEditorItems] as LazyScreenLambda kind 11 adds them one at a time: the title row (name
 * field and save, then [onSaved]) and the add-folder row (its focus requester is focusRequesters' "add_folder").
 */
class CollectionEditorItems private constructor(
    private val row: Int,
    private val viewModel: CollectionEditorViewModel,
    /** The editor's state (title row), or the folder rows' focus state (add-folder row). */
    private val uiState: h1.k1_2<*>,
    private val onSaved: Function0<*>,
    private val focusRequesters: Map<*, *>,
) : (Any?) -> Unit {
    constructor(viewModel: CollectionEditorViewModel, onSaved: Function0<*>, uiState: h1.k1_2<*>) :
        this(0, viewModel, uiState, onSaved, emptyMap<String, FocusRequester>())

    /** The add-folder row; [focusedFolder] is the folder rows' focus state. */
    constructor(focusRequesters: Map<*, *>, focusedFolder: h1.k1_2<*>, viewModel: CollectionEditorViewModel) :
        this(1, viewModel, focusedFolder, {}, focusRequesters)

    @Suppress("UNCHECKED_CAST")
    override fun invoke(scope: Any?) {
        // The add-folder row: the first commit's CollectionStateAction 0 opens a new folder and marks "add_folder" focused;
        // its add icon and label are the first commit's CollectionEditorLambda 10.
        if (row == 1) return EditorButton(
            onClick = { CollectionStateAction(0, uiState as h1.k1_2<Any?>, viewModel)() },
            modifier = androidx.compose.ui.Modifier.focusRequester(focusRequesters["add_folder"] as FocusRequester),
        ) { CollectionEditorLambda(10)(currentComposer, 0) }
        var index = 0
        // A list scope that composes only this row's item of the first commit's two, in place.
        val rowScope = object : LazyListScope {
            override fun item(key: Any?, contentType: Any?, content: g0.c_2.() -> Unit) {
                if (index++ == row) content(scope as g0.c_2)
            }

            override fun items(count: Int, key: ((Int) -> Any)?, contentType: (Int) -> Any?, itemContent: g0.c_2.(Int) -> Unit) = Unit

            override fun addItem(key: Any?, content: Any) = Unit

            override fun addItems(count: Int, key: ((Int) -> Any?)?, content: Any) = Unit
        }
        rowScope.collectionEditorItems(uiState as State<CollectionEditorState>, viewModel, focusRequesters as Map<String, FocusRequester>, { onSaved() })
    }
}
