/*
 * Describes a serializable external list that exposes itself as a KeyedItem, keyed by a prefixed
 * id with updatedAt as its value.
 */
package app.privavia

import kotlinx.serialization.Serializable

@Serializable
data class PrivaViaExternalList(
    val id: Long,
    val name: String,
    val source: String? = null,
    val mediaType: PrivaViaItemType? = null,
    val updatedAt: String? = null,
) : KeyedItem {
    override val key get() = "privavia:external:$id"
    override val value get() = updatedAt
}
