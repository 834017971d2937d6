package app.sync

import androidx.datastore.preferences.core.stringPreferencesKey
import app.bellebex.ApiKeyParser
import com.sysalin.tv.data.local.BellebexSettingsRepository
import com.sysalin.tv.data.local.FilterSource
import com.sysalin.tv.data.local.PrivaViaSettingsDataStore
import com.sysalin.tv.data.local.ProviderFlowMapper
import com.sysalin.tv.domain.model.BellebexSettings
import com.sysalin.tv.domain.model.PrivaViaSettings
import io.github.jan.supabase.postgrest.Postgrest
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import profile.ProfileManager

/**
 * The provider credentials' sync service: the account backend's client that the credentials go through
 * (sync_push/pull/seed_provider_credentials). From its start it pushes each change of the device's credentials
 * (ObserveSettingsFlowsLambda kind 1) and pulls the account's on each request (kind 0).
 */
@Suppress("UNCHECKED_CAST")
class KeyedStore(
    val postgrest: Postgrest,
    val profileManager: ProfileManager,
    val sessionManager: SessionManager,
    private val bellebex: BellebexSettingsRepository,
    private val privaVia: PrivaViaSettingsDataStore,
    private val animeSkip: FilterSource,
) {
    /** The device's provider credentials: the debrid keys, PrivaVia's key and Anime-Skip's client id (BellebexApiKeysLambda). */
    val source = CredentialSource(combine(bellebex.settings, privaVia.settings, animeSkip.animeSkipSearchQuery,
        BellebexApiKeysLambda(0, null) as suspend (BellebexSettings, PrivaViaSettings, String) -> SyncPayload))

    /** Each update asks for the account's credentials again (ObserveSettingsFlowsLambda kind 0). */
    val events = CredentialEvents()

    init {
        val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
        scope.launch(block = ObserveSettingsFlowsLambda(0, null, this) as suspend CoroutineScope.() -> Unit)
        scope.launch(block = ObserveSettingsFlowsLambda(1, null, this) as suspend CoroutineScope.() -> Unit)
    }

    /** Pushes the device's credentials to the account, under the profile that syncs them. */
    suspend fun syncAll(): Result<Unit> = runCatching {
        ProviderFlowMapper(11, this, null).invoke(FlowCollector { FlowCollectorAdapter(this, 1).run(it) }, source.values.first())
    }

    /** Pulls the account's credentials into the device again, once [profileId] has new ones. */
    suspend fun refreshTarget(profileId: Int): Result<Unit> = runCatching { FlowCollectorAdapter(this, 0).run(profileId) }

    /** Writes credentials that the account holds into the device's settings. */
    suspend fun apply(credentials: List<EpisodeOption>) {
        for (credential in credentials) {
            val value = credential.value.orEmpty()
            when (credential.provider) {
                "privavia" -> privaVia.saveApiKey(value)
                "animeskip" -> animeSkip.setAnimeSkipSearchQuery(value)
                else -> ApiKeyParser.providerOf(credential.provider.removePrefix("bellebex:"))?.let { provider ->
                    bellebex.edit { it[stringPreferencesKey(provider.id + "_api_key")] = value }
                }
            }
        }
    }
}

/** The provider credentials kept on the device, as one payload per change. */
class CredentialSource(val values: Flow<SyncPayload>)

/** Requests to pull the account's provider credentials (after a sign-in or a profile switch). */
class CredentialEvents {
    val updates = MutableSharedFlow<Unit>(extraBufferCapacity = 1)
}
