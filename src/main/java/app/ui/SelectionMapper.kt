/*
 * Maps an input to a value according to kind. Kinds 0 to 4 treat the input as a list index and
 * return a cache key or an id for the item at that index. Kind 5 resolves a ServerTitle's preview
 * id against the addons in items. Any other kind returns a contrast color for the Color at that
 * index. In kinds 0 to 4 an out-of-range index gives null through getOrNull, while the last kind
 * indexes items directly.
 */
package app.ui

import androidx.compose.ui.graphics.Color as Color2
import app.design.tokens.ColorFactory
import app.helpers.ErrorClassifier
import app.mediaserver.ServerTitle
import com.sysalin.tv.domain.model.Addon
import com.sysalin.tv.domain.model.MetaPreview
import com.sysalin.tv.domain.model.TraktCommentReview
import com.sysalin.tv.domain.model.Video

class SelectionMapper(
    val items: List<*>,
    val kind: Int,
) : (Any?) -> Any? {
    override operator fun invoke(input: Any?): Any? {
        return when (kind) {
            0 -> {
                val index = input as Int
                // getOrNull gives null for a negative or too-large index, so the result is null
                // too.
                val item = items.getOrNull(index) as MetaPreview?
                if (item != null) buildCacheKey(index, item.id, item.name) else null
            }

            1 -> {
                val item = items.getOrNull(input as Int) as TraktCommentReview?
                item?.id
            }

            2 -> {
                val item = items.getOrNull(input as Int) as Video?
                item?.id
            }

            3 -> {
                val index = input as Int
                val item = items.getOrNull(index) as MetaPreview?
                if (item != null) buildCacheKey(index, item.id, item.name) else null
            }

            4 -> {
                val index = input as Int
                // The key uses the wrapped preview's id and name, together with the outer index.
                val item = items.getOrNull(index) as PreviewEntry?
                if (item != null) {
                    val preview = item.preview
                    buildCacheKey(index, preview.id, preview.name)
                } else {
                    null
                }
            }

            5 -> {
                val title = input as ServerTitle
                val preview = title.preview
                val source = title.externalIds
                // Collections are returned as they are, without any id resolution.
                if (preview.apiType == "collection") {
                    return preview
                }
                val candidates = ErrorClassifier.run { source.lowercaseIds() }
                // Prefer an id that one of the addons serves meta for, then fall back to a TMDB id.
                var resolvedId: String? = null
                // Addons are tried in list order, and the candidates are tried in their own order
                // for each addon. The first supported id stops the search.
                for (addon in items) {
                    resolvedId = candidates.firstOrNull {
                        (addon as Addon).supportsResource("meta", preview.apiType, it)
                    }
                    if (resolvedId != null) {
                        break
                    }
                }
                if (resolvedId == null) {
                    // If no addon matches and there is no tmdb: candidate, the original preview is
                    // returned.
                    resolvedId = candidates.firstOrNull { it.startsWith("tmdb:") } ?: return preview
                }
                // For example, with candidates [x, tmdb:5] and no addon match, the copy gets id
                // tmdb:5 and the external ids' key as sourceKey.
                title.preview.copy(id = resolvedId, sourceKey = source.key)
            }

            else -> ColorFactory.contrastColor((items[input as Int] as Color2).value)
        }
    }
}
