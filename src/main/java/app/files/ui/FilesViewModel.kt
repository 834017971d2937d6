package app.files.ui

import androidx.lifecycle.ViewModel
import app.files.FileEntry
import app.files.FileListing

/** The files screen's view model: opening a file hands its path (in its listing's folder) to the caller. */
class FilesViewModel : ViewModel() {
    fun openFile(listing: FileListing?, file: FileEntry, onResult: (Any?) -> Any?) {
        onResult(listing?.let { "${it.path.trimEnd('/')}/${file.name}" } ?: file.path)
    }
}
