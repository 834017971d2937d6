package app.core

import app.coroutines.AppScopes
import app.ui.MappedFlow2
import data.sync.AddonDescriptor
import data.sync.Capability
import data.sync.ProviderDescriptor
import data.sync.SyncProvider
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.stateIn

class SimklSyncService(authRepository: HttpMethod2, scrobbler: SimklLoader) : SyncProvider {

    override val descriptor = ProviderDescriptor(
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
    override val source = scrobbler

    /**
     * With SupervisorJob, one failing child does not cancel the others in this scope.
     */
    private val scope = AppScopes.createScope(SupervisorJob())

    /**
     * Eagerly starts collecting at construction and never stops. The initial value is read from
     * the current auth state, so the flow has a value before the first emission.
     */
    override val stateFlow = MappedFlow2(authRepository.authStateFlow, 16)
        .stateIn(scope, SharingStarted.Eagerly, authRepository.authStateFlow.value.isAuthenticated)
}
