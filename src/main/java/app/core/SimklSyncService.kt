/*
 * Exposes Simkl as a SyncProvider made of a fixed descriptor, the loader as its action, and a flow
 * that reports whether the user is signed in. The descriptor lists authentication, library,
 * watched, progress, and scrobble capabilities. The state flow maps the auth repository's state to
 * a boolean and is shared within the service's own scope.
 */
package app.core

import app.coroutines.AppScopes
import data.sync.AddonDescriptor
import data.sync.Capability
import data.sync.ProviderDescriptor
import data.sync.SyncProvider
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn

class SimklSyncService(authRepository: SimklAuthRepository, scrobbler: SimklLoader) : SyncProvider {

    private val descriptor = ProviderDescriptor(
        provider = AddonDescriptor.SIMKL,
        displayName = "Simkl",
        capabilities = setOf(
            Capability.AUTHENTICATION,
            Capability.LIBRARY_READ, Capability.LIBRARY_WRITE,
            Capability.WATCHED_READ, Capability.WATCHED_WRITE,
            Capability.PROGRESS_READ, Capability.PROGRESS_WRITE,
            Capability.SCROBBLE,
        ),
    )
    private val action = scrobbler

    // SyncProvider is a Java interface: its getters are overridden as functions.
    override fun getDescriptor() = descriptor
    override fun getAction() = action
    override fun getState() = state

    /**
     * A SupervisorJob keeps a failing child from cancelling the scope.
     */
    private val scope = AppScopes.createScope(SupervisorJob())

    /**
     * Eagerly starts collecting at construction and keeps collecting for the scope's lifetime; the
     * current auth value seeds the flow, so it has a value from the start.
     */
    private val state = authRepository.authStateFlow.map { it.isAuthenticated }
        .stateIn(scope, SharingStarted.Eagerly, authRepository.authStateFlow.value.isAuthenticated)
}
