package app.player

/**
 * The names that app/home/MetadataCoroutine.kt's syncInstalled takes: the addon sync's manager is the post-play machine,
 * whose state ([AddonSyncState]) it marks, and its target is a continue-watching entry.
 */
typealias AddonSyncManager = PlaybackStateMachine
typealias ActionTarget = app.home.ActionTarget
