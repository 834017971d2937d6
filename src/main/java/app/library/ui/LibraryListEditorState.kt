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
    @JvmField val privacy: LibraryListPrivacy,
)

/** Whether the list editor creates a new list or edits an existing one. */
enum class DialogMode { CREATE, EDIT }
