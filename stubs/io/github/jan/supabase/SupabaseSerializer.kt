// Stands for the supabase client's SupabaseSerializer: decodes a response body into the type given,
// through kotlinx.serialization's JSON (the real library).
package io.github.jan.supabase

import kotlin.reflect.KType
import kotlinx.serialization.json.Json
import kotlinx.serialization.serializer

/** The client's JSON: unknown keys are skipped. */
val supabaseJson: Json = Json { ignoreUnknownKeys = true }

class SupabaseSerializer(private val json: Json = supabaseJson) {
    @Suppress("UNCHECKED_CAST")
    fun <T : Any> decode(type: KType, value: String): T = json.decodeFromString(serializer(type), value) as T
}
