package app.library.ui

import com.sysalin.tv.domain.model.LibraryListPrivacy

/**
 * Immutable snapshot; the dialog sends edits back through callbacks instead of changing it.
 */
data class LibraryListEditorState(
    val mode: DialogMode,
    val listId: String?,
    val name: String,
    val description: String,
    val privacy: LibraryListPrivacy,
)
