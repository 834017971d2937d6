// Stand-in for a lambda of the supabase client's auth under its shortened name (b): the value that a
// map of the parameters it read (a sign-in link's) holds under a key (app.ui.PreviewFilter kind 5).
package io.github.jan.supabase.auth

fun b(key: String, values: Map<*, *>): Any? = values[key]
