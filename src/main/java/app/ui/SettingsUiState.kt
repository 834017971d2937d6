package app.ui

/** One of the detail screen's related tabs (SeriesVideosCollector): the section it shows (cast, collection, more like this). */
class SettingsUiState(val section: PlaybackViewModel) {
    /** The tab's label. */
    override fun toString() = section.name
}
