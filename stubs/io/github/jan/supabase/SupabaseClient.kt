// Stand-in for the supabase client (io.github.jan.supabase.SupabaseClient) and its builder's plugin
// install (SupabaseClientBuilder.b, R8's name): the plugins made for the client, by provider.
package io.github.jan.supabase

interface SupabaseClient {
    val plugins: MutableMap<Any, Any?>
}

object SupabaseClientBuilder {
    @Suppress("UNCHECKED_CAST")
    fun b(provider: io.github.jan.supabase.plugins.SupabasePluginProvider<*, *>, config: Any?, client: SupabaseClient): Any? =
        (provider as io.github.jan.supabase.plugins.SupabasePluginProvider<Any?, Any?>).create(client, config).also { client.plugins[provider] = it }
}
