package app.home

/**
 * Hand-over of a search scope ("addon:ID", "plugin:ID", "cloudstream:ID:KEY") from the screen that
 * opens search to the SearchViewModel that it creates; the view model takes it once.
 */
class DistinctSourceFlow {
    companion object {
        @JvmStatic
        var pendingScope: String? = null
    }
}
