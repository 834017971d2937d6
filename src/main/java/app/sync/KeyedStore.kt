package app.sync

import com.sysalin.tv.data.local.ProviderFlowMapper
import io.github.jan.supabase.postgrest.Postgrest
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import profile.ProfileManager

/** The provider credentials' sync service: the account backend's client that the credentials go through (sync_push/pull/seed_provider_credentials). */
class KeyedStore(val postgrest: Postgrest, val profileManager: ProfileManager) {
    /** The device's provider credentials: each change is pushed (ObserveSettingsFlowsLambda kind 1), a pull fills them in. */
    val source = CredentialSource()

    /** Each update asks for the account's credentials again (ObserveSettingsFlowsLambda kind 0). */
    val events = CredentialEvents()

    /** Pushes the device's credentials to the account, under the profile that syncs them. */
    suspend fun syncAll(): Result<Unit> = runCatching {
        ProviderFlowMapper(11, this, null).invoke(FlowCollectorAdapter(this, 1), source.values.value)
    }

    /** Pulls the account's credentials into the device again, once [profileId] has new ones. */
    suspend fun refreshTarget(profileId: Int): Result<Unit> = runCatching { FlowCollectorAdapter(this, 0).emit(profileId) }
}

/** The provider credentials kept on the device. */
class CredentialSource {
    val values = MutableStateFlow<List<EpisodeOption>>(emptyList())
}

/** Requests to pull the account's provider credentials (after a sign-in or a profile switch). */
class CredentialEvents {
    val updates = MutableSharedFlow<Unit>(extraBufferCapacity = 1)
}
