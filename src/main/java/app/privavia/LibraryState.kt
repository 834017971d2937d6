package app.privavia

import kotlinx.serialization.Serializable

/** The account's PrivaVia library as last pulled: its own lists, and each list's items and details by the list's key. */
@Serializable
data class LibraryState(
    val staticLists: List<PrivaViaLibraryList> = emptyList(),
    val itemsByKey: Map<String, List<PrivaViaLibraryItem>> = emptyMap(),
    val detailsByKey: Map<String, PrivaViaLibraryList> = emptyMap(),
    /** The last pull's error, if it failed. */
    val error: String? = null,
)
