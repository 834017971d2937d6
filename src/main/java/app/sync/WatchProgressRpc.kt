/*
 * Runs one of two watch-progress RPCs with the given parameters: Cursor decodes the reply as a
 * Long, while Pull returns the raw Postgrest result.
 */
package app.sync

import be.e0_2
import io.github.jan.supabase.postgrest.Postgrest
import io.github.jan.supabase.postgrest.result.PostgrestResult
import kotlin.reflect.typeOf

internal sealed class WatchProgressRpc<T : Any>(
    private val postgrest: Postgrest,
    private val name: String,
    private val params: e0_2
) {
    class Cursor(postgrest: Postgrest, params: e0_2) :
        WatchProgressRpc<Long>(postgrest, "sync_get_watch_progress_delta_cursor", params)
    class Pull(postgrest: Postgrest, params: e0_2) :
        WatchProgressRpc<PostgrestResult>(postgrest, "sync_pull_watch_progress", params)

    /**
     * The unchecked cast to T holds because each subclass fixes T to exactly what its branch
     * returns.
     */
    suspend fun invoke(): T =
        @Suppress("UNCHECKED_CAST")
        when (this) {
            is Cursor -> {
                val result = postgrest.rpc(name, params)
                // The reply body is decoded with the client's own configured serializer.
                result.postgrest.serializer.decode<Long>(typeOf<Long>(), result.data)
            }
            is Pull -> postgrest.rpc(name, params)
        } as T
}
