package app.mediaserver

/** A media-server client (Jellyfin, Emby): an [Identifiable] provider with its name and capabilities. */
interface ServerApi : Identifiable {
    val displayName: String
    val capabilities: Set<AddonCapability>
}
