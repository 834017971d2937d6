/*
 * Flags for server features; watchParty is off unless given.
 */
package com.sysalin.tv.domain.model

data class ServerCapabilities(
    val emailPasswordAuth: Boolean,
    val tvLogin: Boolean,
    val watchParty: Boolean = false,
)
