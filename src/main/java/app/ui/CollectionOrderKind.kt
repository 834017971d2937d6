package app.ui

/** How the detail screen's list of a collection is ordered: by episode (of one series) or by title. */
enum class CollectionOrderKind { EPISODE, TITLE }
