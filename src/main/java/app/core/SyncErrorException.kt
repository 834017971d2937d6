/*
 * Exception that uses its PlaybackQueue value's name as the message and keeps the cause.
 */
package app.core

class SyncErrorException(val error: PlaybackQueue, cause: Throwable) : Exception(error.name, cause)
