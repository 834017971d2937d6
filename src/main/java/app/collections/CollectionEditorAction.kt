package app.collections

import com.sysalin.tv.domain.model.TmdbCollectionMediaType

/**
 * A media type chip's click (CollectionTypeChooser): kind 3 picks movies, 4 series, and 0 or 5
 * "both" (all media types on).
 */
class CollectionEditorAction(private val kind: Int, private val onSelect: (Any) -> Unit) : () -> Unit {
    override fun invoke() = when (kind) {
        3 -> onSelect(TmdbCollectionMediaType.MOVIE)
        4 -> onSelect(TmdbCollectionMediaType.TV)
        else -> onSelect(true)
    }
}
