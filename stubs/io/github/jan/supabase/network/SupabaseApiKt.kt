// Stand-in for the supabase client's API URL lambda under its shortened name (a: the base URL and a path,
// app.library.ui.ValueApplier kind 21): the path resolved against the base URL.
package io.github.jan.supabase.network

object SupabaseApiKt {
    @JvmStatic
    fun a(baseUrl: String, path: String): Any? = baseUrl + path
}
