/*
 * Groups an item's metadata, its external ids and a mutable list of user states.
 */
package app.mediaserver

import com.sysalin.tv.domain.model.Meta
import data.sync.ExternalIds

data class ServerItemDetails(
    val meta: Meta,
    val externalIds: ExternalIds,
    val userStates: ArrayList<ServerUserState>
)
