package ui2

/** The SysalinTr workspace's tabs (WorkspaceContent's tab rail, header and panel). */
enum class FetchFallbackSeasonRatingsContinuation { CATALOGS, COLLECTIONS, PLUGINS }
