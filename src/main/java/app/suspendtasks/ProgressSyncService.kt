package app.suspendtasks

import java.io.File
import java.util.concurrent.ConcurrentHashMap

/** Values kept by key in files ([store]) and in memory ([memoryCache]); SettingsUpdateLambda case 15 forgets a key in both. */
class ProgressSyncService(val store: KeyFileStore) {
    val memoryCache = ConcurrentHashMap<String, Any?>()
}

/** A file per key in [dir]. */
class KeyFileStore(val dir: File) {
    fun delete(key: String) {
        File(dir, key).delete()
    }
}
