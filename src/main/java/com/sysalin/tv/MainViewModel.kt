package com.sysalin.tv

import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow

/** The main activity's state that its layout reads: the auto-next loader's status (null while none runs). */
class MainViewModel {
    val externalLoaderStatus = MutableStateFlow<ExternalLoaderStatus?>(null)

    /** Routes to open, which the activity's navigator opens (SuspendWork 28). */
    val navigationEvents = MutableSharedFlow<String>(extraBufferCapacity = 1)
}

/** What the auto-next loader over the screens shows: the next title, its art, the countdown (null: the loading text) and whether a cancel was asked. */
data class ExternalLoaderStatus(
    val title: String,
    val posterUrl: String?,
    val backdropUrl: String?,
    val countdownText: String?,
    val cancelRequested: Boolean,
)
