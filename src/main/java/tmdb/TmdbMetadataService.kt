package tmdb

/** TMDB metadata: details, credits, videos and images of titles. */
class TmdbMetadataService {
    companion object {
        private val VIDEO_TYPES = listOf("Trailer", "Teaser", "Clip", "Featurette")

        /** Rank of a video type when trailers are picked: trailers first, then teasers, clips, featurettes, the rest. */
        @JvmStatic
        fun typeOrder(type: String?): Int =
            VIDEO_TYPES.indexOfFirst { it.equals(type, ignoreCase = true) }.let { if (it < 0) VIDEO_TYPES.size else it }
    }
}
