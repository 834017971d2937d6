package connections

/** The server kind's client that a connection is edited for. */
typealias ConnectionProvider = mediabrowser.AuthorizedApiBase

/** Signs a removed connection's session out on its server (kind 1: not cancelled with its caller). */
typealias SessionCleanupTask = app.mediaserver.TimedTask
