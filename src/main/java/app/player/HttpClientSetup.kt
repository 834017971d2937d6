package app.player

import okhttp3.ConnectionSpec
import okhttp3.OkHttpClient

/** What the player's derived clients (ModuleFactory kinds 0 and 1) add to their base: older TLS versions and plain HTTP. */
object HttpClientSetup {
    fun configure(builder: OkHttpClient.Builder): OkHttpClient.Builder =
        builder.connectionSpecs(listOf(ConnectionSpec.COMPATIBLE_TLS, ConnectionSpec.CLEARTEXT))
}
