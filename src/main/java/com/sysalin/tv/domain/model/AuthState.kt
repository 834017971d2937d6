package com.sysalin.tv.domain.model

/** Whether the user is signed in to the sync account. */
sealed interface AuthState {
    val isAuthenticated: Boolean
        get() = this is FullAccount

    data object Loading : AuthState
    data object SignedOut : AuthState
    data class FullAccount(val userId: String, val email: String? = null) : AuthState
}
