package app.sync

import be.e0_2

internal class ProviderCredentialsRpcLambda(
    private val mode: Int,
    private val service: KeyedStore,
    private val params: e0_2,
) {
    suspend fun invoke(): Any {
        // Mode 0 pulls the stored credentials; any other mode seeds them.
        val name = when (mode) {
            0 -> "sync_pull_provider_credentials"
            else -> "sync_seed_provider_credentials"
        }
        // Params are sent unchanged, and the RPC result is returned without conversion.
        return service.postgrest.rpc(name, params)
    }
}
