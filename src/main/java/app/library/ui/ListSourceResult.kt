package app.library.ui

import com.sysalin.tv.domain.model.LibraryListTab

/** A list service's answer that the library collects (CacheEntry kind 0): whether it answered, and its lists. */
data class ListSourceResult(val isAvailable: Boolean, val lists: List<LibraryListTab>)
