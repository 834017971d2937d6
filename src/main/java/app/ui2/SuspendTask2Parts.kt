package app.ui2

import java.io.File
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicReference
import kotlinx.coroutines.Job

/** A piece of data as it stands, with its version (app.ui.SuspendTask2 kind 14 keeps a value not newer than another state). */
open class DataState<out T>(val version: Long)

/** Data that holds its value. */
class DataValue<out T>(val value: T, version: Long) : DataState<T>(version)

/** Takes a chosen value (app.ui.SuspendTask2 kind 15). */
fun interface ProviderImpl {
    fun resolve(value: String): Any?
}

/** Where a chosen value goes. */
class Defaults(val provider: ProviderImpl)

/** The properties that describe the screen's state for diagnostics (app.ui.SuspendTask2 kind 3); no logger, nothing recorded. */
class Analytics(val logger: Logger? = null) {
    class Logger {
        val properties = ConcurrentHashMap<String, String>()

        fun setProperty(key: String, value: String) {
            properties[key] = value
        }
    }
}

/** The one job of a slot: a new one takes the slot only once the one before has left it (app.ui.SuspendTask2 kind 16). */
class JobSlot {
    val jobRef = AtomicReference<Job?>(null)
}

/** A file of recent entries, one a line (app.ui.SuspendTask2 kinds 11 and 12 read and write it). */
class CacheFile(val file: File)
