/*
 * Click and focus callbacks for the library, collection editor, settings and cloud screens. Each
 * is a Function0 object that holds the state it needs and acts when it is invoked. Most of them
 * write into MutableState holders owned by the calling screen, or forward to a view model or
 * callback. The focus action also starts a prefetch coroutine in the view model's scope.
 */
package app.library.ui

import androidx.compose.runtime.MutableState
import androidx.lifecycle.viewModelScope
import app.cloud.CloudFileList
import app.collections.CollectionEditorState
import com.manitux.nuviotv.R
import com.sysalin.tv.data.remote.api.TmdbCollectionSearchResult
import com.sysalin.tv.domain.model.AppTheme
import com.sysalin.tv.domain.model.LibraryEntry
import com.sysalin.tv.domain.model.TmdbCollectionMediaType
import com.sysalin.tv.domain.model.TmdbCollectionSource
import com.sysalin.tv.domain.model.TmdbCollectionSourceType
import kotlinx.coroutines.launch
import settings.SettingsCategory
import settings.SettingsEntry
import settings.SettingsPresentation
import settings.SettingsViewModel
import app.ui.settings.ThemeChangedEvent

class TmdbCollectionPickAction(
    private val onSourceSelected: (TmdbCollectionSource) -> Unit,
    private val collectionName: String,
    private val result: TmdbCollectionSearchResult,
    private val editorState: CollectionEditorState
) : Function0<Unit> {
    /**
     * Always builds a COLLECTION source of movie media type from the search result's id, the name
     * given at construction and the editor's current sort, then passes it to onSourceSelected.
     */
    override fun invoke() {
        onSourceSelected.invoke(
            TmdbCollectionSource(
                TmdbCollectionSourceType.COLLECTION,
                collectionName,
                result.id,
                TmdbCollectionMediaType.MOVIE,
                editorState.sortBy
            )
        )
    }

}

class ThemeSelectAction(
    private val theme: AppTheme,
    private val settingsViewModel: SettingsViewModel,
    private val showCustomThemeEditor: MutableState<Boolean?>,
    private val customThemeRequested: MutableState<Boolean?>
) : Function0<Unit> {
    override fun invoke() {
        // CUSTOM sends no theme event and only raises both flags so the custom theme editor opens;
        // every other theme goes to the settings view model as a ThemeChangedEvent.
        when (theme) {
            AppTheme.CUSTOM -> {
                showCustomThemeEditor.value = true
                customThemeRequested.value = true
            }
            else -> settingsViewModel.onEvent(
                ThemeChangedEvent(theme)
            )
        }
    }

}

class CloudFileListPlayAction(
    private val fileList: CloudFileList,
    private val viewModel: LibraryViewModel,
    private val onPlay: (cloud.LibraryCloudPlayRequest) -> Unit,
    private val filePickerState: MutableState<CloudFileList?>
) : Function0<Unit> {
    override fun invoke() {
        val files = fileList.playableFiles()
        // The count of playable files picks the path: 0 shows the no-playable-files message, 1
        // plays that file at once, and 3 puts the list into filePickerState.
        when (files.size) {
            0 -> {
                val message = viewModel.context.getString(R.string.cloud_library_no_playable_files)
                viewModel.showMessage(message)
            }
            1 -> viewModel.playCloudFile(fileList, files.first(), onPlay)
            // Several files: let the user pick one
            else -> filePickerState.value = fileList
        }
    }

}

class LibraryEntryFocusAction(
    private val focusKey: String,
    private val viewModel: LibraryViewModel,
    private val entry: LibraryEntry,
    private val focusedKeyState: MutableState<String?>
) : Function0<Unit> {
    override fun invoke() {
        focusedKeyState.value = focusKey
        val id = entry.id
        val type = entry.type
        // Blank ids and ids already in prefetchedMetaIds start no fetch. Otherwise the running
        // prefetch job is cancelled first, so focusing several cards quickly leaves only the last
        // card's fetch running.
        if (!id.isBlank() && id !in viewModel.prefetchedMetaIds) {
            viewModel.metaPrefetchJob?.cancel()
            viewModel.metaPrefetchJob = viewModel.viewModelScope.launch {
                viewModel.prefetchMeta(id, type)
            }
        }
    }

}

class SettingsEntryClickAction(
    private val entry: SettingsEntry,
    private val expandedCategory: MutableState<SettingsCategory?>,
    private val focusedCategoryKey: MutableState<String?>,
    private val inlineCategory: MutableState<SettingsCategory?>
) : Function0<Unit> {
    override fun invoke() {
        val expanded = expandedCategory.value
        val category = entry.category
        // Clicking the expanded category collapses it, and clicking any category while none is
        // expanded expands it. Clicking a different category while another is open changes nothing
        // here. Either change sets the focus key to the category's name.
        if (category == expanded) {
            expandedCategory.value = null
            focusedCategoryKey.value = category.name
        } else if (expanded == null) {
            expandedCategory.value = category
            focusedCategoryKey.value = category.name
        }
        // Inline entries set inlineCategory on every click, whatever happened to the expansion.
        if (entry.presentation == SettingsPresentation.Inline) {
            inlineCategory.value = category
        }
    }

}

/** A settings category chip tab's focus (RowItemComposable): the focused tab's category goes to [focusedState]. */
class LibraryMiscActions(
    private val chip: app.ui.settings.ChipSelection,
    private val focusTargetState: app.state.MutableState<Any?>,
    private val focusedState: app.state.MutableState<Any?>,
    private val focusRequestState: app.state.MutableState<Any?>
) : Function0<Unit> {
    override fun invoke() {
        focusedState.value = chip.category
    }
}
