package app.stream.ui

/** The stream screen's events without a payload, that StreamScreenCallbacks sends to StreamScreenViewModel.onEvent. */
sealed interface StreamScreenEvent

/** Kind 0's event. */
data object PartyApi : StreamScreenEvent

/** Kind 1's event. */
data object PrivaViaApi : StreamScreenEvent

/** The screen came to the front again (EventObservers kind 3). */
data object ScreenResumed : StreamScreenEvent
