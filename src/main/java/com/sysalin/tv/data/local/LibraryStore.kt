package com.sysalin.tv.data.local

/** One entry of the playback keys' library set (PlaybackKeys.libraryEntriesKey), stored as its key. */
data class LibraryStore(val key: String)
