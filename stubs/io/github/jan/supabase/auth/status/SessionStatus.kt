// Stand-in for the supabase client's session status (io.github.jan.supabase.auth.status): a session is
// authenticated, or there is none.
package io.github.jan.supabase.auth.status

import io.github.jan.supabase.auth.user.UserSession

sealed interface SessionStatus {
    data class Authenticated(val session: UserSession) : SessionStatus

    data class NotAuthenticated(val isSignOut: Boolean = false) : SessionStatus
}
