package app.auth

import io.github.jan.supabase.auth.status.SessionStatus
import kotlinx.coroutines.flow.FlowCollector

/** The backend session's statuses into the sign-in state (CollectorLambda kind 0 collects them). */
class BackgroundSelection(private val authManager: AuthManager) : FlowCollector<SessionStatus> {
    override suspend fun emit(value: SessionStatus) = authManager.followSession(value)
}
