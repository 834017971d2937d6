/*
 * Describes a zIndex setting. It creates a MediaSyncWorker node that carries the value, and copies
 * the value onto an existing node on update.
 */
package app.ui.modifier

import nodes.ModifierNodeElement

class ZIndexElement(
    val zIndex: Float
) : ModifierNodeElement<MediaSyncWorker>() {

    override fun create(): MediaSyncWorker = MediaSyncWorker().also { it.zIndex = zIndex }

    override fun update(node: MediaSyncWorker) {
        node.zIndex = zIndex
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ZIndexElement) return false
        // compareTo treats NaN as equal to NaN and 0.0 as different from -0.0, unlike ==, and this
        // matches how the Float hash behaves.
        return zIndex.compareTo(other.zIndex) == 0
    }

    override fun hashCode(): Int = zIndex.hashCode()

    override fun toString(): String = "ZIndexElement(zIndex=$zIndex)"
}
