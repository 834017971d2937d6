/*
 * Indexes the media of a sync snapshot so that any of a title's ids finds the same entry. The key
 * is a pair of "is a movie" and one id, so a movie and a show with the same id stay apart. The
 * constructor feeds every watched record and then every playback item through addMedia, which
 * merges the entries that share an id. findMedia then looks up a query's ids against that map,
 * which is held in target and shared by both methods.
 */
package app.support

import app.privavia.PrivaViaIds
import app.privavia.PrivaViaItemType
import app.privavia.PrivaViaMedia
import app.privavia.PrivaViaSyncSnapshot

/**
 * Wrapper's kind 7, moved here from Wrapper.kt (whose other kinds wrap library objects and are not in the build): a
 * PrivaVia snapshot's media indexed by movie or show and each of their ids (ErrorClassifier.normalizeSnapshot).
 */
class PrivaViaMediaIndex(@JvmField var target: Any?, @JvmField val kind: Int) {

    constructor(snapshot: PrivaViaSyncSnapshot) : this(LinkedHashMap<Pair<Boolean, String>, PrivaViaMedia>(), 7) {
        for (record in snapshot.watched) {
            addMedia(record.type, record.media)
        }
        for (item in snapshot.playback) {
            addMedia(item.type, item.media)
        }
    }

    @Suppress("UNCHECKED_CAST")
    fun findMedia(type: PrivaViaItemType, ids: PrivaViaIds): PrivaViaMedia {
        val map = target as LinkedHashMap<Pair<Boolean, String>, PrivaViaMedia>
        var found: PrivaViaMedia? = null
        for (id in ids.allKeys()) {
            // The first id in allKeys() order that has an entry decides the match, and later ids
            // are not tried.
            found = map[(type == PrivaViaItemType.MOVIE) to id]
            if (found != null) {
                break
            }
        }
        if (found != null) {
            // A hit comes back with the query's ids merged into it, and a miss gives a bare
            // PrivaViaMedia built from the query's ids.
            return found.copy(ids = found.ids.merge(ids))
        }
        return PrivaViaMedia(ids)
    }

    @Suppress("UNCHECKED_CAST")
    fun addMedia(type: PrivaViaItemType, media: PrivaViaMedia) {
        val map = target as LinkedHashMap<Pair<Boolean, String>, PrivaViaMedia>
        val isMovie = type == PrivaViaItemType.MOVIE
        val existing = ArrayList<PrivaViaMedia>()
        for (id in media.ids.allKeys()) {
            val found = map[isMovie to id]
            if (found != null) {
                existing.add(found)
            }
        }
        // Example: media with ids a and b, where a already maps to x. Then merged is
        // media.merge(x), and it is stored below under every id of the merged result.
        var merged = media
        for (found in existing) {
            merged = merged.merge(found)
        }
        for (key in merged.ids.allKeys()) {
            map[isMovie to key] = merged
        }
    }
}
