package app.core

import kotlinx.coroutines.flow.Flow

/** A holder's events as a flow: CollectorLambda kinds 1, 9 and 15 collect a holder's eventBus.events. */
class EventBus<T>(val events: Flow<T>)
