package app.mediaserver

/** A media-server connection as a picker offers it: its pick hands the connection on (CallbackInvoker 15). */
data class ConnectionChoice(val connection: ServerConnection)
