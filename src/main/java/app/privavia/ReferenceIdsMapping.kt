package app.privavia

import data.sync.ExternalIds
import data.sync.ReferenceIds

/**
 * Keeps only well-formed ids: an imdb id matching tt and digits in full, positive numeric ids, a
 * tvdb string that parses to a positive Long, and a non-blank privavia id. Returns null when
 * nothing valid remains.
 */
/** The ids as PrivaVia keeps a title's (its own id as a number). */
internal fun ExternalIds.toPrivaViaIds() = PrivaViaIds(privavia?.toLongOrNull(), tmdb, imdb, tvdb)

internal fun ReferenceIds.toExternalIds(): ExternalIds? {
    val ids = ExternalIds(
        imdb?.takeIf { it.matches(Regex("tt[0-9]+")) },
        tmdb?.takeIf { it > 0L },
        tvdb?.toLongOrNull()?.takeIf { it > 0L },
        trakt?.takeIf { it > 0L },
        privavia?.takeIf { it.isNotBlank() },
    )
    return ids.takeIf { it.presentIds().isNotEmpty() }
}
