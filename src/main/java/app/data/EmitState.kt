package app.data

/**
 * The progress repository that StreamSourceFlow and RemoteProgressWriter name EmitState: the watch progress of the
 * active profile, local and the account's.
 */
typealias EmitState = app.flow.WatchProgressRepository
