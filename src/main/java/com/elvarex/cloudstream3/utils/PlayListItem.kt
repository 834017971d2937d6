/*
 * Holds one playlist entry as a url paired with its durationUs value.
 */
package com.elvarex.cloudstream3.utils

data class PlayListItem(
    val url: String,
    val durationUs: Long,
)
