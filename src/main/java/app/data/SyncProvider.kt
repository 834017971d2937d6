package app.data

/** The sync service under the name that the detail screen's watched marks use. */
typealias SyncProvider = com.sysalin.tv.data.local.SyncProvider
