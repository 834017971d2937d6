package app.alignment

import app.player.SubtitleSyncCue

/** A reference track as the reference resolution ranks it: the track, whether it is a movie's and the load that made it. */
data class ActivityRecord(val reference: SlotContent, val movie: Boolean = false, val generation: Int = 0) {
    val trackId: String get() = reference.key
    val id: String get() = trackId
    val cues: List<SubtitleSyncCue> get() = reference.cues
}

/** What the reference resolution reads of a record. */
internal object TrackOps {
    /** The record's activity profile: the cached one under its track id, else one built from its cues. */
    fun referenceActivity(record: ActivityRecord, cache: Map<String, ActivityProfile>): ActivityProfile? =
        cache[record.trackId] ?: buildProfile(record.cues)

    fun isMovie(record: ActivityRecord): Boolean = record.movie
}

/** The sources that references come from. */
internal object SourceRegistry {
    /** A reference ranks 1 under its own track key (key, as a Match names it) and 0 under any other. */
    fun rankFor(reference: SlotContent, key: String): Int = if (reference.key == key) 1 else 0

    /** Guards the maps below: per source key, the extractor factories made, and what their extractors tracked. */
    val lock = Any()
    val counts = HashMap<String, Long>()
    val groups = HashMap<String, MutableMap<Int, Any>>()
    val ranges = HashMap<String, Any>()
    val flags = HashMap<String, Any>()
    val sizes = HashMap<String, Long>()
}

/**
 * One of a stream's extractors, kept with the stream's source key (SourceKeyExtractorsFactory). The player here reads no
 * container (Media3 is a device's stand-in), so the wrapped extractor is never asked to read and nothing is tracked.
 */
internal class TrackingExtractor(val extractor: androidx.media3.extractor.Extractor, val sourceKey: String) : androidx.media3.extractor.Extractor
