/*
 * Save-on-click action value holding one sync destination, compared by value.
 */
package app.core

import data.sync.SyncDestination

data class Move(
    val destination: SyncDestination,
) : SaveOnClickAction
