package app.mediaserver

import mediabrowser.AuthorizedApiBase
import mediabrowser.ItemsResult

/**
 * The first [limit] titles that [FetchRequestLambda] asks a connection for: variant 0 those of the
 * collection whose id is [payload], any other variant those of the library [payload].
 */
internal class LatestEpisodeProgressLookup(
    private val payload: Any,
    private val limit: Int,
    private val variant: Int,
) : suspend (ServerApi, UserSession) -> ItemsResult {
    override suspend fun invoke(api: ServerApi, session: UserSession): ItemsResult = when (variant) {
        0 -> (api as AuthorizedApiBase).fetchCollection(session, (payload as String).removePrefix("collection:"), 0, limit)
        else -> (api as AuthorizedApiBase).getLibraryItems(session, payload as ServerLibrary, 0, limit)
    }
}
