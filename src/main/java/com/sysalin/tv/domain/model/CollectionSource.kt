package com.sysalin.tv.domain.model

import kotlinx.serialization.Serializable

/** Where a collection folder takes its titles from. */
@Serializable
sealed interface CollectionSource {
    val title: String?

    /** One key per source, equal for sources that load the same titles. */
    fun sourceKey(): String
}
