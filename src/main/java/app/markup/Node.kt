package app.markup

/**
 * A node of a parsed markup tree: it knows its parent element, and its siblings through that
 * parent's children (the selector evaluators of app.selector walk these links). A plain Node is a
 * non-element node such as text.
 */
open class Node {
    var parent: Element? = null
        internal set

    val parentNode: Node? get() = parent

    /** The sibling just before this node, or null for the first child or a node without parent. */
    val previousSibling: Node? get() = parent?.let { it.children.getOrNull(it.children.indexOf(this) - 1) }

    /** The sibling just after this node, or null for the last child or a node without parent. */
    val nextSibling: Node? get() = parent?.let { it.children.getOrNull(it.children.indexOf(this) + 1) }
}
