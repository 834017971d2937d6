package app.common

import java.io.File

/** The system's largest socket receive window in bytes (net.core.rmem_max), or null where it can't be read. */
class ReceiveWindowCeiling : () -> Any? {
    override fun invoke(): Any? = runCatching { File("/proc/sys/net/core/rmem_max").readText().trim().toInt() }.getOrNull()
}
