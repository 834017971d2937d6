/*
 * Names a home menu entry by id, with optional display name, string resource and repository id.
 */
package app.home

data class HomeMenuSource(
    val id: String,
    val name: String? = null,
    val nameResId: Int? = null,
    val repositoryId: String? = null,
)
