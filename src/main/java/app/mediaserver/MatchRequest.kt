/*
 * Bundles library kind, parent id, external ids and optional season and episode for matching.
 */
package app.mediaserver

import data.sync.ExternalIds

data class MatchRequest(
    val kind: LibraryKind,
    val parentId: String,
    val ids: ExternalIds,
    val season: Int?,
    val episode: Int?
)
