package playback

/** The player's view model under the name that the subtitle loading progress (ComposeLambdaWrapper kind 3) takes it by. */
typealias PlayerController = app.player.PlayerViewModel

typealias PlayerUiState = app.player.PlayerUiState
