package app.coroutines2

/** A Trakt list that the collection editor offers as a folder source: its title, id and image. */
data class TraktListResult(
    val title: String,
    val listId: String,
    val imageUrl: String? = null,
)
