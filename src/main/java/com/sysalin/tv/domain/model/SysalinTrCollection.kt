/*
 * Immutable record of one collection: its identity, authors, description, and repository, icon and
 * collection URLs.
 */
package com.sysalin.tv.domain.model

data class SysalinTrCollection(
    val id: String,
    val name: String,
    val authors: List<String>,
    val description: String,
    val repoUrl: String,
    val iconUrl: String,
    val collectionUrl: String
)
