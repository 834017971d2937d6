/*
 * A single Function1 class turns a value into a comparable field, flag, key, label or prefixed id,
 * depending on the selector fixed at construction. The value is cast to the type that selector
 * expects, so a value of another type throws ClassCastException.
 */
package app.data

import app.mediaserver.ServerConnection
import app.mediaserver.ServerLibrary
import app.mediaserver.Identifiable
import app.ui.ContentType2
import com.sysalin.tv.data.remote.dto.trakt.TraktWatchedShowEpisodeDto
import com.sysalin.tv.domain.model.BellebexStreamAudioChannel
import com.sysalin.tv.domain.model.BellebexStreamAudioTag
import com.sysalin.tv.domain.model.BellebexStreamEncode
import com.sysalin.tv.domain.model.BellebexStreamLanguage
import com.sysalin.tv.domain.model.BellebexStreamQuality
import com.sysalin.tv.domain.model.BellebexStreamResolution
import com.sysalin.tv.domain.model.BellebexStreamVisualTag
import data.sync.AddonConfig

class LabelExtractor(
    private val selector: Int,
) : Function1<Any?, Any?> {
    /**
     * Three selectors share each Bellebex label; for example, 4, 5 and 6 all return the resolution
     * label.
     */
    override fun invoke(value: Any?): Any? = when (selector) {
        0 -> (value as Triple<*, *, *>).second as Comparable<*>?
        1 -> (value as TraktWatchedShowEpisodeDto).let { (it.number ?: 0) > 0 && (it.plays ?: 1) > 0 }
        2 -> (value as WatchProgressEntry).key
        // A null config maps to 100 and any other config maps to 0.
        3 -> if ((value as AddonConfig?) == null) 100L else 0L
        4, 5, 6 -> (value as BellebexStreamResolution).label
        7, 8, 9 -> (value as BellebexStreamQuality).label
        10, 11, 12 -> (value as BellebexStreamVisualTag).label
        13, 14, 15 -> (value as BellebexStreamAudioTag).label
        16, 17, 18 -> (value as BellebexStreamAudioChannel).label
        19, 20, 21 -> (value as BellebexStreamEncode).label
        22, 23, 24 -> (value as BellebexStreamLanguage).label
        25 -> (value as ContentType2).name
        // The prefixes keep ids of different kinds apart, so library id 7 becomes "library_7" and
        // cannot collide with "server_7".
        26 -> "library_${(value as ServerLibrary).id}"
        27 -> "server_${(value as ServerConnection).id}"
        28 -> "provider_${(value as Identifiable).id}"
        else -> value as String
    }
}
