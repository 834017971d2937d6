package app.mediaserver

import com.sysalin.tv.domain.model.Stream
import com.sysalin.tv.domain.model.StreamBehaviorHints
import mediabrowser.AuthorizedApiBase

/**
 * Turns media-server items into stream entries, and resolves a video id to the connections that
 * can serve it.
 */
class StreamResolver(
    private val repository: LibraryRepository,
    private val matcher: ServerMatcher,
) {

    /**
     * Streams for [item], one entry per file the server reports for it. Throws a
     * [ServerException] when the item's connection no longer exists.
     */
    suspend fun loadStreams(item: ServerItemRef): List<Stream> {
        // Looked up before fetching so a connection removed since the item was listed fails with
        // NOT_FOUND instead of querying a client.
        val connection = repository.findConnection(item.connectionId)
            ?: throw ServerException(ServerFailure.NOT_FOUND, null)
        val server = repository.labelOf(connection)
        return repository.withConnection(item.connectionId) { client, session -> (client as AuthorizedApiBase).streamFiles(session, item) }.map { file ->
            Stream(
                name = file.title,
                url = file.target.targetKey,
                description = file.description,
                behaviorHints = StreamBehaviorHints(
                    filename = file.filename,
                    videoSize = file.sizeBytes,
                ),
                serverName = server,
            )
        }
    }

    fun getMaxStreams(): Int = repository.settings.value.maxStreams

    /**
     * Labels of the servers whose results for this video id are flagged
     * [StreamSourceResult.useCatalogMetadata].
     */
    fun serverLabelsFor(type: String, videoId: String): LinkedHashSet<String> {
        // Only the flags and labels are read here; the stream lambdas never run, so nothing is
        // fetched.
        return queryStreams(type, videoId, null, null, false)
            .filter { it.useCatalogMetadata }
            .mapTo(LinkedHashSet()) { it.serverName }
    }

    /**
     * One result per connection that can serve [videoId]. A media-server item id resolves to its
     * own connection only; any other id is matched against every connection that supports its kind.
     */
    fun queryStreams(
        type: String,
        videoId: String,
        seasonNumber: Int?,
        episodeNumber: Int?,
        episodeEnded: Boolean = false,
    ): List<StreamSourceResult> {
        // An item ref names its connection directly. If that connection is gone the result is
        // empty rather than an error.
        val bundle = videoId.parseItemRef()
        if (bundle != null) {
            val connection = repository.findConnection(bundle.connectionId) ?: return emptyList()
            return listOf(
                StreamSourceResult(true, repository.labelOf(connection)) { loadStreams(bundle) }
            )
        }
        val connections = repository.connections()
        if (connections.isEmpty()) return emptyList()
        val query = matcher.parseVideoId(seasonNumber, episodeNumber, type, videoId) ?: return emptyList()
        // Connections that cannot look up this kind by external id are left out and get no result
        // entry.
        val eligible = connections.filter { matcher.hasExternalIdLookup(it, query.kind) }
        return eligible.map { connection ->
            val streams = suspend {
                val all = ArrayList<Stream>()
                for (item in matcher.findMatches(connection, query, episodeEnded)) {
                    all.addAll(loadStreams(item))
                }
                all
            }
            StreamSourceResult(connection.useCatalogMetadata, repository.labelOf(connection), streams)
        }
    }

    /** The connections as a stream fetch's cache key takes them (StreamFetchFlow): any change gives a new key. */
    fun currentKey(): String = repository.connections().hashCode().toString()

    companion object {
        /** Whether [videoId] is a media-server video id. */
        fun isServerVideoId(videoId: String): Boolean = videoId.startsWith("srv1:")
    }
}
