package app.privavia

import app.mediaserver.AddonCapability
import app.mediaserver.ServerApi

/** Capability checks on media-server clients. */
object Capabilities {
    fun supports(server: ServerApi, capability: AddonCapability): Boolean = capability in server.capabilities
}
