package app.auth

import app.library.ui.LibraryViewModel
import session.LibrarySession

/** A library cloud action (LibraryViewModel.runCloudAction); kind 9 deletes the list [key] (ActionRunner kind 14). */
class LibraryItemFetch(private val kind: Int, private val viewModel: LibraryViewModel, private val key: String, continuation: Any?) :
    suspend (LibrarySession) -> Unit {
    override suspend fun invoke(session: LibrarySession) {
        viewModel.libraryRepository.deleteList(session, key)
    }
}
