package app.auth

import kotlinx.coroutines.flow.StateFlow

/** A state flow's value now, under the name that SyncCollector reads it by. */
internal fun <T> StateFlow<T>.current(): T = value
