/*
 * One library change: an event id, an operation string, and the item.
 */
package com.sysalin.tv.domain.model

data class LibraryDeltaEvent(
    val eventId: Long,
    val operation: String,
    val item: SavedLibraryItem
)
