package app.mediaserver

import data.sync.ExternalIds

/** A server item id together with its parsed external ids. */
data class ServerIndexEntry(val itemId: String, val ids: ExternalIds)
