package app.collections

import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalContext
import kotlinx.coroutines.flow.update
import androidx.lifecycle.viewModelScope
import androidx.tv.material3.Button

/**
 * The collections ("collections" route), in its plainest form until the editor's own composables
 * (the SelectableChip screens ...) are in the build: the profile's collections and a new one, then
 * the edited collection (PosterShapeMap2.renderNav: its folders, the edited folder's sources, with the
 * source picker (the installed addons' catalogs) and the TMDB and Trakt builders). The editor's own
 * actions (CollectionEditorCallback, ReconcileContinuation) do the work. Import opens the import of
 * collections over the collections' management ([manage]).
 */
fun collectionsScreen(viewModel: CollectionEditorViewModel, manage: CollectionFormData, composer: Any?, changed: Int) {
    val uiState = viewModel.uiState.collectAsState()
    val state = uiState.value
    Button(onClick = { viewModel.edit(null) }) { CollectionEditorLambda(22)(currentComposer, 0) }
    // The managed collections' list (app.ui.LazyScreenLambda kind 12; its rows are app.ui.settings.CollectionsLayoutLambda kind 2):
    // edit opens one in the editor, up and down reorder them, delete asks first; the editor, when on it, starts a new one.
    val managed = manage.state.collectAsState() as h1.k1_2<Any?>
    val deleting = remember { mutableStateOf<Any?>(null) } as h1.k1_2<Any?>
    val rows = app.ui.LazyScreenLambda(managed as app.state.k1_2<*>, remember { mutableMapOf<Any?, Any?>() }, remember { mutableStateOf<Any?>(null) } as app.state.k1_2<*>,
        { entry: Any? -> viewModel.edit(entry as com.sysalin.tv.domain.model.Collection) }, manage, deleting as app.state.k1_2<*>)
    androidx.compose.foundation.lazy.LazyColumn { rows.invoke(this) }
    // The confirmation is the first commit's app.home.UiLambda kind 26 (cancel; confirm deletes it through the collections' management),
    // whose cancel takes the focus once shown (RepeatedAction variant 2). The editor, when on the deleted one, starts a new one.
    val deleted = remember { mutableStateOf<String?>(null) }
    (deleting.value as com.sysalin.tv.domain.model.Collection?)?.let { collection ->
        deleted.value = collection.id
        val cancelFocus = remember { c2.a0_2() }
        androidx.compose.runtime.LaunchedEffect(collection) { RepeatedAction(2, cancelFocus, deleting)(this) }
        app.home.UiLambda(26, cancelFocus, manage, deleting, collection)(null, currentComposer as h1.o_2, 0)
    }
    val saved = viewModel.collections.collectAsState().value
    androidx.compose.runtime.LaunchedEffect(saved) { if (state.collectionId == deleted.value && saved.none { it.id == deleted.value }) viewModel.edit(null) }
    PosterShapeMap2.renderNav(viewModel, state, composer, 0)
    importDialog(manage)
}

/**
 * The import of collections and their export to Downloads: import opens the first commit's import section
 * (SelectableChip.Section), whose pasted text goes into the collections' management and whose cancel closes it.
 */
private fun importDialog(manage: CollectionFormData) {
    val context = LocalContext.current
    Button(onClick = { onCollectionImportOpen(manage) }) { CollectionEditorLambda(19)(currentComposer, 0) }
    // The export to Downloads (app.ui.LambdaDispatcher4's last kind); its label (FieldUpdateLambda kind 5) says how it went.
    val exported = remember { mutableStateOf<Any?>(null) }
    Button(onClick = { app.ui.LambdaDispatcher4(23, manage.viewModelScope, manage, context, exported)() }) {
        app.library.ui.FieldUpdateLambda(5, exported as app.state.MutableState<Any?>)(currentComposer, 0)
    }
    SelectableChip.Section(manage, { value -> manage.state.update { it.copy(importText = value) } }, { onCollectionImportDismiss(manage) }, currentComposer, 0)
}
