// Stand-in for the sync backend's realtime library: a change filter's default block (a), which sets nothing.
package io.github.jan.supabase.realtime

object PostgresChangeFilter {
    @JvmStatic
    fun a(filter: Any?) = Unit
}
