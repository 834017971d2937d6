package app.source

import kotlinx.coroutines.flow.Flow

/** What a screen's events come from: its events, and the failures beside them (SuspendTask2 kind 10 collects both). */
interface EventSource {
    val events: Flow<Any?>
    val failures: Flow<Throwable>
}
