package app.mediaserver

import kotlinx.serialization.json.Json

/** Shared JSON configuration. */
val mediaServerJson: Json = Json { ignoreUnknownKeys = true }

/** Key of a connection built from its provider, remote server and remote user ids. */
fun connectionKey(providerId: String, remoteServerId: String, remoteUserId: String): String =
    "$providerId|$remoteServerId|$remoteUserId"
