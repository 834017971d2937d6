package app.mediaserver

/** Runs the catalog's lookup for the connection's id with a [LatestEpisodeProgressLookup] built from the payload. */
internal class FetchRequestLambda(
    private val owner: ServerCatalog,
    private val connection: ServerConnection,
    private val payload: Any, // String for variant 0, Participant otherwise
    private val limit: Int,
    private val variant: Int,
) : suspend () -> Any? {
    /**
     * The payload cast depends on the variant, so a non-String payload with variant 0 throws
     * ClassCastException. The trailing 0 or 1 passes the variant on.
     */
    override suspend operator fun invoke(): Any? = when (variant) {
        0 -> owner.repository.withConnection(connection.id, LatestEpisodeProgressLookup(payload as String, limit, 0))
        else -> owner.repository.withConnection(connection.id, LatestEpisodeProgressLookup(payload as Participant, limit, 1))
    }
}
