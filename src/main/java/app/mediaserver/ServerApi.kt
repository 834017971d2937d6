package app.mediaserver

/** A media-server client (Jellyfin, Emby): its provider id, name and capabilities. */
interface ServerApi {
    val id: String
    val displayName: String
    val capabilities: Set<AddonCapability>
}
