package app.files

import androidx.lifecycle.ViewModel

/** A file that a listing shows (app.ui.ScreenLambda kind 6 opens it). */
class FileEntry(val name: String, val path: String)

/** A folder's listing: its path and its files. */
class FileListing(val path: String, val entries: List<FileEntry>)
