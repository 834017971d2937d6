package app.net

/** The receiver that BoundFunction's no-argument form binds (kind 15 asks a fresh socket, not it). */
object ReceiveBufferProbe
