/*
 * Holds a collection section header made of a collection id and a title.
 */
package app.home

data class CollectionHeader(
    val collectionId: String,
    val title: String
) : CollectionSection()
