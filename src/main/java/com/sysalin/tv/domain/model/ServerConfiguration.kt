package com.sysalin.tv.domain.model

/** The sync backend the app talks to: the built-in one, or a user's own at customUrl. */
data class ServerConfiguration(
    val backendUrl: String,
    val customUrl: String? = null,
    val capabilities: ServerCapabilities = ServerCapabilities(emailPasswordAuth = true, tvLogin = true),
)
