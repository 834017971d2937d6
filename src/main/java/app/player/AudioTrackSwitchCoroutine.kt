/*
 * Does nothing unless show is true. With no audio tracks, it waits 120 ms and calls a() on one
 * target picked from the state flags. Otherwise it scrolls the track list to the selected track,
 * waits 120 ms and calls a() on audioOptionsFirst. runCatching catches and drops any exception
 * from a().
 */
package app.player

import kotlinx.coroutines.delay

private suspend fun audioTrackSwitchCoroutine(
    show: Boolean,
    audioTracks: List<IntHolder>,
    audioTrackListState: g0.e0_2,
    bookmarkState: Boolean,
    darkFirst: c2.a0_2,
    libraryState: Boolean,
    moviesFirst: c2.a0_2,
    showsState: Boolean,
    showLibrariesFirst: c2.a0_2,
    seasonsState: Boolean,
    seasonsFirst: c2.a0_2,
    episodesState: Boolean,
    episodesFirst: c2.a0_2,
    castState: Boolean,
    castFirst: c2.a0_2,
    homeFirst: c2.a0_2,
    selectedAudioTrackId: Int,
    audioOptionsFirst: c2.a0_2,
) {
    if (!show) {
        return
    }
    if (audioTracks.isEmpty()) {
        delay(120)
        // The first true flag wins, checked in this order: bookmark, library, shows, seasons,
        // episodes, cast. If none is true, homeFirst is used.
        val firstTarget = if (bookmarkState) darkFirst
        else if (libraryState) moviesFirst
        else if (showsState) showLibrariesFirst
        else if (seasonsState) seasonsFirst
        else if (episodesState) episodesFirst
        else if (castState) castFirst
        else homeFirst
        runCatching { firstTarget.a() }
        return
    }
    // This matches each track's index field against the id. For tracks with index 3 and 5, id 5
    // gives position 1, while an unknown id gives 0.
    val selectedAudioIndex = audioTracks.indexOfFirst { it.index == selectedAudioTrackId }
        .takeIf { it >= 0 } ?: 0
    // Scroll the list so the selected track is the first item, with no offset
    audioTrackListState.j(selectedAudioIndex, 0)
    delay(120)
    runCatching { audioOptionsFirst.a() }
}
