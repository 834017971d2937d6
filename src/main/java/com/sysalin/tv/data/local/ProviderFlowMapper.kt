package com.sysalin.tv.data.local

import app.sync.SyncPayload
import app.sync.AuthController
import app.sync.KeyedStore
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put
import kotlinx.serialization.json.putJsonObject
import kotlin.coroutines.Continuation

/**
 * A sync flow's mapping step (transformLatest's block), picked by kind. Kind 10 turns a change of a profile's settings
 * into their push (AuthController); kind 11 turns the provider
 * credentials of a KeyedStore into the parameters of their push for the active profile, while signed in.
 */
class ProviderFlowMapper(
    private val kind: Int,
    private val host: Any?,
    completion: Continuation<Any?>?,
) : suspend (FlowCollector<Any?>, Any?) -> Unit {
    override suspend fun invoke(collector: FlowCollector<Any?>, value: Any?) {
        // Kind 10: a change of the settings becomes the profile's id and its settings as they stand (SyncCollector kind 10 pushes them).
        if (kind == 10) {
            val controller = host as AuthController
            val profileId = controller.profileManager.getProfileIdForSync()
            return collector.emit(profileId to (controller.loadLocalSettings(profileId)["features"] ?: JsonObject(emptyMap())).toString())
        }
        val store = host as KeyedStore
        val credentials = (value as SyncPayload).credentials
        // Signed out, nothing goes to the account.
        if (!store.sessionManager.isSignedIn) return
        collector.emit(buildJsonObject {
            put("p_profile_id", store.profileManager.getProfileIdForSync())
            put("p_credentials", JsonArray(credentials.map {
                // The first commit's credential item (app.core.FunctionAdapter2 kind 13): the value, trimmed, under its key in credential_json.
                buildJsonObject { put("provider", it.provider); putJsonObject("credential_json") { put(it.name, it.value?.trim()) } }
            }))
        })
    }
}
