package tmdb

/**
 * One of a cast page's English fallback requests (HealthPollCoroutine.fetchPair runs both at once):
 * [kind] 1 the person, 0 their credits, each only when [needed]; else null.
 */
class ProbeTask(private val needed: Boolean, private val service: TmdbMetadataService, private val personId: Int, private val kind: Int) {
    suspend fun invoke(): Any? = when {
        !needed -> null
        kind == 1 -> service.getPerson(personId, "en")
        else -> service.getPersonCredits(personId, "en")
    }
}
