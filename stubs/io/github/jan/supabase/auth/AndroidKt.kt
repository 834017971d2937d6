// Stand-in for a lambda of the supabase client's auth (Android part) under its shortened name (AndroidKt.a):
// a session that the auth holds is handed on to the app's callback, whose result it gives back; c reads one
// parameter of a sign-in link.
package io.github.jan.supabase.auth

import io.github.jan.supabase.auth.user.UserSession

object AndroidKt {
    fun a(callback: ((Any?) -> Any?)?, session: UserSession): Any? = callback!!(session)

    fun c(link: android.net.Uri, name: String): String? = link.getQueryParameter(name)
}
