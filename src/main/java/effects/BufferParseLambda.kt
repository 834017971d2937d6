package effects

import kotlinx.coroutines.CoroutineScope

/**
 * Parses buffered bytes; kind 2 reads a preferences store's file format (app.coroutines.DispatchLambda kind 5 runs it
 * under runBlocking over a shadow copy's bytes).
 */
class BufferParseLambda(private val kind: Int, private val buffer: okio.Buffer, @Suppress("UNUSED_PARAMETER") completion: Any?) :
    suspend (CoroutineScope) -> Any? {
    override suspend fun invoke(scope: CoroutineScope): Any? = when (kind) {
        else -> androidx.datastore.preferences.core.PreferencesSerializer.readFrom(buffer)
    }
}
