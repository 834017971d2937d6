package app.stream.ui

/** The stream screen's events without a payload, that StreamScreenCallbacks sends to StreamScreenViewModel.onEvent. */
sealed interface StreamScreenEvent

/** Kind 0's event. */
data object PartyApi : StreamScreenEvent

/** Kind 1's event. */
data object PrivaViaApi : StreamScreenEvent
