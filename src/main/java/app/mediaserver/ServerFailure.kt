package app.mediaserver

/** Why a media-server call failed; each has its own message (see FailureMessages). */
enum class ServerFailure { INVALID_CREDENTIALS, FORBIDDEN, UNREACHABLE, UNSUPPORTED, NOT_FOUND, INCOMPLETE, FAILED }
