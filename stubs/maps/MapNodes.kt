// Stand-in for the persistent collections library's trie iteration under the copied names that
// maps.PairIterator, ArrayEntryIterable and FirstEntryIterable extend: a node's buffer (keys and
// values one after the other in a map's node, keys alone in a set's) walked by a path of node
// iterators. Only one level is walked: nodes here hold no sub-nodes.
package maps

/** A map's trie node: keys and values one after the other. */
class ActionCallback(@JvmField val buffer: Array<Any?>)

/** A set's trie node: its keys. */
class ActivitySet(@JvmField val buffer: Array<Any?>)

/** An entry of a map: its key and value. */
data class MapEntry(override val key: Any?, override val value: Any?) : Map.Entry<Any?, Any?>

/** One node's iterator: its buffer and the index of the next element; step and pick are its subclass's. */
abstract class BackgroundSelection : Iterator<Any?> {
    @JvmField var buffer: Array<Any?> = emptyArray()
    @JvmField var index = 0

    fun reset(buffer: Array<Any?>) {
        this.buffer = buffer
        index = 0
    }

    override fun hasNext() = index < buffer.size
}

/** A map's iterator: the node iterator at the head of its path walks the root node. */
open class AuthResponse(node: ActionCallback, @JvmField val path: Array<BackgroundSelection>) : Iterator<Any?> {
    init {
        path[0].reset(node.buffer)
    }

    override fun hasNext() = path[0].hasNext()

    override fun next(): Any? = path[0].next()
}

/** A set's iterator: the node iterator at the head of its path walks the root node. */
open class PartyApi(node: ActivitySet, @JvmField val path: Array<BackgroundSelection>) : Iterator<Any?> {
    init {
        path[0].reset(node.buffer)
    }

    override fun hasNext() = path[0].hasNext()

    override fun next(): Any? = path[0].next()
}
