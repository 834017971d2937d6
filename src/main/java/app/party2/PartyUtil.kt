package app.party2

object PartyUtil {
    val URL_PATTERN = Regex("^https?://(?!localhost|127\\.|0\\.0\\.0\\.0|\\[::1])[^\\s/]+", RegexOption.IGNORE_CASE)

    /**
     * A null code maps to null (no error). Any unrecognised non-null code falls back to Network,
     * and both "removed" and "not_member" map to Removed.
     */
    fun parseErrorCode(code: String?): ErrorMessageModel? =
        when (code) {
            "party_not_found" -> ErrorMessageModel.NotFound
            "party_full" -> ErrorMessageModel.Full
            "rate_limited" -> ErrorMessageModel.RateLimited
            "party_ended" -> ErrorMessageModel.Ended
            "unavailable" -> ErrorMessageModel.Unavailable
            "removed", "not_member" -> ErrorMessageModel.Removed
            else -> if (code == null) null else ErrorMessageModel.Network
        }

    /**
     * Example: ("Series", "x1", 1, 2) gives "series|x1|1|2". A null season and episode give
     * "movie|x1||".
     */
    fun buildCacheKey(
        season: Int?,
        episode: Int?,
        metaType: String,
        metaId: String,
    ): String = listOf(metaType.lowercase(), metaId, season?.toString().orEmpty(), episode?.toString().orEmpty()).joinToString("|")
}
