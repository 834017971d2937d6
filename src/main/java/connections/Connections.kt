package connections

/** Signs a removed connection's session out on its server (kind 1: not cancelled with its caller). */
typealias SessionCleanupTask = app.mediaserver.TimedTask
