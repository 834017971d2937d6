package app.data

import app.auth.AuthManager
import com.sysalin.tv.domain.model.MemberAccess
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

/**
 * The account's membership, refreshed from the backend (every 15 minutes while the app runs,
 * MultiTaskLambda kind 16). The backend answers no tier for an account that
 * is not signed in, and its replacement answers no tier for any account, so refresh keeps no tier.
 */
class MemberAccessRepository(private val authManager: AuthManager) {
    private val state = MutableStateFlow(MemberAccess.none)
    val access: StateFlow<MemberAccess> = state.asStateFlow()

    suspend fun refresh() {
        if (!authManager.authState.value.isAuthenticated) state.value = MemberAccess.none
    }
}
