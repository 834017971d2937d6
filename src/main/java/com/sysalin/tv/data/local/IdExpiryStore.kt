package com.sysalin.tv.data.local

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

/**
 * The series that the active profile has watched, by content id (LibraryViewModel and PlayerHost
 * named it WatchedSeriesStateHolder). Only what search and the library read stands here so far.
 */
class IdExpiryStore {
    private val ids = MutableStateFlow<Set<String>>(emptySet())

    val watchedSeriesIds: StateFlow<Set<String>> = ids.asStateFlow()

    /** Sets the watched series; [changed] names the series whose state this call changes. */
    fun setWatchedSeriesIds(ids: Set<String>, changed: Set<String>) {
        this.ids.value = ids
    }
}
