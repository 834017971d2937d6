// Stand-in for the supabase client's Postgrest result: the reply's body as text, and its list decoded.
package io.github.jan.supabase.postgrest.result

import io.github.jan.supabase.postgrest.Postgrest
import kotlinx.serialization.json.Json

class PostgrestResult(val data: String, val postgrest: Postgrest) {
    /** The reply, a JSON array, decoded as a list of [T]. */
    inline fun <reified T> decodeList(): List<T> = Json { ignoreUnknownKeys = true }.decodeFromString(data)
}
