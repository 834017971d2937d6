package app.core

/**
 * appVersion is the only field without a default, so every caller must pass it.
 */
data class SimklApiConfiguration(
    val clientId: String = "",
    val appName: String = "sysalin",
    val appVersion: String,
    val baseUrl: String = System.getProperty("simkl.api.url") ?: "https://api.simkl.com",
) {
    /** Whether the app has a client id to sign in with. */
    fun hasOAuthCredentials(): Boolean = clientId.isNotBlank()
}
