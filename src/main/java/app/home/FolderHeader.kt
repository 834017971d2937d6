package app.home

/** The hero header of a focused collection folder: its artwork and its "id|title" key. */
data class FolderHeader(val imageUrl: String?, val key: String)
