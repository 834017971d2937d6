package app.markup

/** A markup element: its tag name and its child nodes, in document order. */
class Element(val tagName: String) : Node() {
    val children: MutableList<Node> = ArrayList()

    val firstChild: Node? get() = children.firstOrNull()

    val firstElementChild: Element? get() = children.firstOrNull { it is Element } as Element?

    /** The next sibling that is an element, skipping text; null when there is none. */
    val nextElementSibling: Element?
        get() {
            var next = nextSibling
            while (next != null && next !is Element) next = next.nextSibling
            return next as Element?
        }

    /** Moves [child] under this element as its last child; returns this element for chaining. */
    fun appendChild(child: Node): Element {
        child.parent?.children?.remove(child)
        child.parent = this
        children.add(child)
        return this
    }

    override fun toString(): String = "<$tagName>"
}
