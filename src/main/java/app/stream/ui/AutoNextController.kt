package app.stream.ui

/**
 * The stream screen's view model under the name that its auto-next callers use (its uiState of
 * StreamScreenUiState, the playback action that it sets after playing a stream).
 */
typealias AutoNextController = StreamScreenViewModel
