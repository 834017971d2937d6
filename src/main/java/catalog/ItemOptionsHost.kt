package catalog

/** What opens a poster's options (showOptions): the screen's poster options. */
typealias ItemOptionsHost = poster.PosterOptions
