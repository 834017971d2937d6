package app.home

/**
 * Home's preview enrichment (WatchProgressEnricher.enrichPreviews): the release lookup ("Trakt|imdbId|type" or
 * "Local|name|type") and the artwork parameters asked for each preview, kept by preview id until the rows read them.
 */
class PreviewMetadataEnricher {
    val requests = java.util.concurrent.ConcurrentHashMap<String, Pair<String?, List<Pair<String, String?>>>>()

    fun enrichPreviewMetadata(itemId: String, enrichType: String, releaseInfo: String?, includeBackdropLogo: List<Pair<String, String?>>) {
        requests[itemId] = releaseInfo to includeBackdropLogo
    }
}

/** The home view model's one preview enricher. */
private val sharedPreviewEnricher = PreviewMetadataEnricher()
val HomeViewModel.previewEnricher: PreviewMetadataEnricher get() = sharedPreviewEnricher
