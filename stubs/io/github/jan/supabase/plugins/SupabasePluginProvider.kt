// Stand-in for the supabase client's plugin provider (io.github.jan.supabase.plugins): makes a plugin
// for a client from its settings.
package io.github.jan.supabase.plugins

interface SupabasePluginProvider<Config, PluginInstance> {
    fun create(client: io.github.jan.supabase.SupabaseClient, config: Config): PluginInstance
}
