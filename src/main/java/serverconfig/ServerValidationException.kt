package serverconfig

/** A refused sync server: the reason, and the HTTP status when the server answered with an error. */
class ServerValidationException(val kind: ServerErrorKind, val httpCode: Int? = null) : Exception(kind.name)
