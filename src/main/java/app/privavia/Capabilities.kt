package app.privavia

import app.mediaserver.AddonCapability
import app.mediaserver.ServerApi

/** Capability checks on media-server clients. */
object Capabilities {
    /** The main looper's thread, looked up once (viewmodel.MainThreadCloseables). */
    @JvmField
    var mainThread: Thread? = null

    fun supports(server: ServerApi, capability: AddonCapability): Boolean = capability in server.capabilities
}
