package app.markup

/** Walks a node's subtree depth-first, in document order, starting with the node itself. */
class NodeIterator(root: Node) : Iterator<Node> {
    private val pending = ArrayDeque<Node>()

    init {
        reset(root)
    }

    /** Starts the walk again from [root]. */
    fun reset(root: Node) {
        pending.clear()
        pending.addLast(root)
    }

    override fun hasNext(): Boolean = pending.isNotEmpty()

    override fun next(): Node {
        val node = pending.removeFirst()
        if (node is Element) node.children.asReversed().forEach { pending.addFirst(it) }
        return node
    }
}
