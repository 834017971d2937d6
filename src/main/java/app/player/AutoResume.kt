package app.player

/**
 * Whether the player may be set playing again on its own (LibrarySyncLambda.resumePlayback): mpv plays a
 * requested stream, the user has not paused it, and the player is not released.
 */
fun canAutoResume(viewModel: PlayerViewModel): Boolean =
    viewModel.isUsingMpv() && viewModel.mpvPlaybackRequested && !viewModel.userPaused && !viewModel.isReleased
