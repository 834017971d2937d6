package app.library.ui

/**
 * What the library screen shows: the saved titles, the media servers' shelves, a list service's
 * lists, or the cloud library.
 */
enum class SourceKind { Saved, Servers, Lists, Cloud }

/** The library screen's mode under the name that its grid and the servers' probe use. */
typealias HttpMethod2 = SourceKind
