/*
 * Immutable record of one plugin: its identity, its URLs, an origin that defaults to null, and its
 * feature flags.
 */
package com.sysalin.tv.domain.model

data class SysalinTrPlugin(
    val id: String,
    val name: String,
    val authors: List<String>,
    val description: String,
    val repoUrl: String,
    val iconUrl: String,
    val manifestUrl: String,
    val origin: String? = null,
    val supports: SysalinTrPluginSupports
)
