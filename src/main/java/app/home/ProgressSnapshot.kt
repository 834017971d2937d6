/*
 * Immutable bundle of continue-watching items, next-up seeds and a remote-progress-loaded flag.
 */
package app.home

data class ProgressSnapshot(
    val items: List<ContinueWatchingItem>,
    val nextUpSeeds: List<ContinueWatchingItem>,
    val hasLoadedRemoteProgress: Boolean
)
