/*
 * Runs one Postgrest RPC with params passed through unchanged; the variant chosen at construction
 * picks the function.
 */
package app.sync

import kotlinx.serialization.json.JsonObject

class ProfileSettingsRpcCall(
    private val client: AuthController,
    private val params: JsonObject,
    private val variant: Int,
) {
    suspend fun invoke(): Any? =
        when (variant) {
            0 ->
                client.postgrest.rpc("sync_copy_profile_setup", params)
            // Any variant other than 0 or 1 goes to the push function.
            1 -> client.postgrest.rpc("sync_pull_profile_settings_blob", params)
            else -> client.postgrest.rpc("sync_push_profile_settings_blob", params)
        }
}
