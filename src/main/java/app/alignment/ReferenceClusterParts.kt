package app.alignment

/** A reference track's key (SlotContent.key), under which ReferenceClusterer names the groups it leaves out. */
typealias CacheKey = String

/** A reference under [key] and the reference tracks that share its cues ([members]: itself first). */
class ActionEntry(val key: CacheKey, val members: List<SlotContent>)

/** A reference's activity profile as ReferenceClusterer groups it, with the number of tracks that it stands for. */
internal data class ClusterProfile(val key: CacheKey, val profile: ActivityProfile, val memberCount: Int)

/** The activity profile of [entry]'s reference: the track kept under its key in [index], else its first member. */
internal fun IoDispatchers.activityFor(entry: ActionEntry, index: Map<String, Any?>): ActivityProfile? =
    ((index[entry.key] as? SlotContent) ?: entry.members.firstOrNull())?.let { ReferenceTrackProfiles.profileFor(it, null) }
