/*
 * Acts as a one-argument function whose case is chosen by kind, and each case reads the lookup
 * map. Kinds 0 to 2 test a MetaPreview's composite key, and 3 maps a pair's first element, falling
 * back to that element. Kind 4 counts a track's entries, 5 and 6 hand the item and map to other
 * functions, and any other kind tests an AddonDescriptor key.
 */
package app.ui

import app.alignment.MatroskaSubtitleTrack
import com.sysalin.tv.domain.model.MetaPreview
import data.sync.AddonDescriptor
import io.github.jan.supabase.auth.b
import io.ktor.client.plugins.cache.storage.CachedResponseData
import io.ktor.client.plugins.cache.storage.UnlimitedStorage

internal class PreviewFilter(
    private val lookup: Map<*, *>,
    private val kind: Int
) : (Any?) -> Any? {
    override fun invoke(item: Any?): Any? {
        return when (kind) {
            0 -> {
                val preview = item as MetaPreview
                // For id tt1 and apiType movie the key is tt1|movie; an absent key or any value
                // other than true yields false.
                val key = "${preview.id}|${preview.apiType}"
                lookup[key] == true
            }
            1 -> {
                val preview = item as MetaPreview
                val key = "${preview.id}|${preview.apiType}"
                lookup[key] == true
            }
            2 -> {
                val preview = item as MetaPreview
                val key = "${preview.id}|${preview.apiType}"
                lookup[key] == true
            }
            3 -> {
                val pair = item as Pair<*, *>
                val key = pair.first
                lookup[key] as String? ?: pair.first as CharSequence
            }
            4 -> {
                // Yields the list size only when it is 8 or more, and null otherwise or when the
                // track has no entry.
                val track = item as MatroskaSubtitleTrack
                (lookup[track.number] as List<*>?)?.size?.takeIf { it >= 8 }
            }
            5 -> {
                b(item as String, lookup)
            }
            6 -> {
                UnlimitedStorage.a(lookup, item as CachedResponseData)
            }
            else -> {
                lookup[item as AddonDescriptor] == true
            }
        }
    }
}
