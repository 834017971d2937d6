/*
 * Pairs a remote plugin URL with an optional repository type string, which defaults to null.
 */
package com.sysalin.tv.domain.model

data class RemotePluginInfo(
    val url: String,
    val repoType: String? = null
)
