package app.sync

import android.util.Log
import app.mediaserver.SyncPushLambda
import com.sysalin.tv.data.local.ProviderFlowMapper
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.first
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.contentOrNull
import kotlinx.serialization.json.put

/**
 * The provider credentials' collectors: kind 0 pulls the account's credentials into the device's
 * (an account without any is seeded with the device's), any other kind pushes the parameters it is given.
 */
class FlowCollectorAdapter(private val store: KeyedStore, private val kind: Int) : FlowCollector<Any?> {
    /** A failed pull or push is logged, and the next request or change tries again. */
    override suspend fun emit(value: Any?) {
        runCatching { run(value) }.onFailure { if (it is CancellationException) throw it; Log.w("ProviderCredentialsSync", "Credentials sync failed", it) }
    }

    /** One pull or push, which fails with its error. */
    suspend fun run(value: Any?) {
        when (kind) {
            0 -> {
                val params = buildJsonObject { put("p_profile_id", store.profileManager.getProfileIdForSync()) }
                val reply = ProviderCredentialsRpcLambda(0, store, params).invoke() as io.github.jan.supabase.postgrest.result.PostgrestResult
                val credentials = Json.parseToJsonElement(reply.data).jsonObject["credentials"]?.jsonArray
                // An account without any is seeded with the device's (ProviderCredentialsRpcLambda's other mode).
                if (credentials == null) return ProviderFlowMapper(11, store, null).invoke(FlowCollector { ProviderCredentialsRpcLambda(1, store, it as be.e0_2).invoke() },
                    store.source.values.first())
                store.apply(credentials.map {
                    val entry = it.jsonObject
                    val (name, value) = entry.getValue("credential_json").jsonObject.entries.single()
                    EpisodeOption(entry.getValue("provider").jsonPrimitive.content, name, value.jsonPrimitive.contentOrNull)
                })
            }
            else -> SyncPushLambda(14, store, value)()
        }
    }
}
