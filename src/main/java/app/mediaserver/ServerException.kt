/*
 * Carries a ServerFailure; a null message falls back to the failure's name.
 */
package app.mediaserver

class ServerException(val failure: ServerFailure, message: String?) : Exception(message ?: failure.name)
