package app.suspendtasks

import app.ui2.CacheFile
import kotlinx.coroutines.CoroutineScope

/** A line of a cache file as its entry (app.ui.SuspendTask2 kind 11): kind 26, the line itself. */
class ScopedMapper(private val scope: CoroutineScope, private val cache: CacheFile, private val kind: Int) : (String) -> Any? {
    override fun invoke(line: String): Any? = line
}

/** An entry as its cache file's line (app.ui.SuspendTask2 kind 12): kind 28, its text. */
class EntryFormatter(private val cache: CacheFile, private val kind: Int) : (Any?) -> CharSequence {
    override fun invoke(entry: Any?): CharSequence = entry.toString()
}
