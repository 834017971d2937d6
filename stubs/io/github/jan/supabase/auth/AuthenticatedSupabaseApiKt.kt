// Stand-in for the supabase client's authenticated API's URL lambda under its shortened name (a: the base URL and a
// path, app.library.ui.ValueApplier kind 19): the path resolved against the base URL.
package io.github.jan.supabase.auth

object AuthenticatedSupabaseApiKt {
    @JvmStatic
    fun a(baseUrl: String, path: String): Any? = baseUrl + path
}
