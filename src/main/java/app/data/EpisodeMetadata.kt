/*
 * Holds an episode's optional title and thumbnail plus its runtime in milliseconds.
 */
package app.data

internal data class EpisodeMetadata(
    val title: String?,
    val thumbnail: String?,
    val runtimeMs: Long,
)
