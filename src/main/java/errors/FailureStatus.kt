package errors

import app.mediaserver.ServerException
import app.mediaserver.ServerFailure

/** The media-server failure that an exception carries, or null when it carries none. */
fun Exception.toFailureStatus(): ServerFailure? = (this as? ServerException)?.failure
