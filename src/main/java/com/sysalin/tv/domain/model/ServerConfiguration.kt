package com.sysalin.tv.domain.model

/** The sync backend the app talks to: the official one, or a user's own, found through its discovery document at discoveryUrl. */
data class ServerConfiguration(
    val backendUrl: String,
    val discoveryUrl: String? = null,
    val capabilities: ServerCapabilities = ServerCapabilities(emailPasswordAuth = true, tvLogin = true),
) {
    fun isCustom(): Boolean = discoveryUrl != null
}
