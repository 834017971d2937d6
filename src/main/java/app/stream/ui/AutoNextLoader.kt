package app.stream.ui

import kotlinx.coroutines.flow.MutableStateFlow

/** The external player's next-episode load as the stream screen shows it: its message and progress, none while idle (app.ui.SuspendTask2 kind 13). */
class AutoNextLoader {
    val status = MutableStateFlow<Status?>(null)

    data class Status(val message: String?, val progress: Float?)
}
