/*
 * Small helpers that read library state and profile lists without changing them.
 */
package app.library.ui

import com.sysalin.tv.domain.model.LibrarySourceMode
import com.sysalin.tv.domain.model.UserProfile

/**
 * Reports sourceMode as null unless tracking is authenticated, and turns a missing activeListKey
 * into an empty string.
 */
internal suspend fun lookupSourceMode(
    value: Int,
    state: LibraryUiState
): Pair<Int, Triple<LibrarySourceMode?, String, LibraryTarget>> =
    value to Triple(if (!state.isTrackingAuthenticated) null else state.sourceMode, state.activeListKey ?: "", state.sortOption)

/**
 * Duplicate ids yield the first match, and no match yields null.
 */
internal suspend fun findProfile(profiles: List<UserProfile>, profileId: Int): UserProfile? =
    profiles.find { it.id == profileId }
